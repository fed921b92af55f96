/*
 * Describes browser packages that can open web links, recording for each whether it can host a
 * custom tab and whether it is the default handler. addBrowser looks for a custom tabs service in
 * the package and appends one or two descriptors to the caller's list, so a package with that
 * service yields both a custom-tab entry and a plain entry.
 */
package de.dorvonor.oneplatform.core.customtab

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

object BrowserUtils {
    data class BrowserDescriptor(
        val packageName: String,
        val useCustomTab: Boolean,
        val isDefaultBrowser: Boolean
    )

    /**
     * One shared Intent instance is used both to find the default handler and to query every
     * handler; its data is an http Uri with an empty scheme-specific part.
     */
    val browserIntent: Intent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))

    fun addBrowser(
        browsers: ArrayList<BrowserDescriptor>, info: ResolveInfo, pm: PackageManager,
        defaultViewHandlerPackageName: String?
    ) {
        /**
         * getPackageInfo throws NameNotFoundException for an unknown package, so the caller must
         * catch failures.
         */
        val packageInfo =
            pm.getPackageInfo(
                info.activityInfo.packageName,
                0
            )

        val haveCustomTabSupport = run {
            val packageName = info.activityInfo.packageName
            val intent = Intent()
            intent.action =
                CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            intent.setPackage(packageName)

            // resolveService returns null when nothing in the package handles the connection
            // action.
            pm.resolveService(intent, 0) != null
        }

        if (haveCustomTabSupport) {
            browsers += BrowserDescriptor(
                packageName = packageInfo.packageName,
                useCustomTab = true,
                isDefaultBrowser = packageInfo.packageName == defaultViewHandlerPackageName
            )
        }

        /**
         * The plain entry is appended every time, after any custom-tab entry for the same package.
         */
        browsers += BrowserDescriptor(
            packageName = packageInfo.packageName,
            useCustomTab = false,
            isDefaultBrowser = packageInfo.packageName == defaultViewHandlerPackageName
        )
    }
}
