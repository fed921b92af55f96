/*
 * Logs every navigation change as a source-to-destination line with its arguments, and reports an
 * analytics click when the destination is a top-level one. It remembers the previous destination
 * id between calls, seeding it from the graph's start destination on the first change. Tab labels
 * come from the resolver, falling back to the destination's resource entry name.
 */
package app.navigation3

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import app.analytics3.AnalyticsTracker
import logging.Logger

class NavigationTabListener(
    private val topLevelDestinations: AppBarConfiguration,
    private val context: Context,
    private val tabBar: AnalyticsTracker,
    private val nameResolver: DestinationNameResolver,
) : NavController.OnDestinationChangedListener {

    private var lastDestinationId = 0

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        if (lastDestinationId == 0) {
            lastDestinationId = controller.graph.startDestinationId
        }

        val isTopLevel = topLevelDestinations.topLevelDestinations.contains(destination.id)

        val resources = context.resources

        // getResourceEntryName throws if the id is not a resource, so every source and destination
        // id must be a declared resource.
        val source = resources.getResourceEntryName(lastDestinationId)

        val destinationName =
            resources.getResourceEntryName(destination.id)

        val data = bundle?.keySet()?.associateWith(bundle::get)

        Logger.info("Navigate $source -> $destinationName (data: $data, topLevelDestination: $isTopLevel)")

        if (isTopLevel) {
            val progressTabName =
                nameResolver.resolveName(destination.id)
                    ?: destinationName

            tabBar.trackClick(feature = "tabbar", label = progressTabName)
        }

        lastDestinationId = destination.id
    }
}
