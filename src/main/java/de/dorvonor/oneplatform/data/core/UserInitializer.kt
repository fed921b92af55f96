/*
 * A startup initializer that starts the user repository's background work when AppInitializer runs
 * it lazily. create throws IllegalStateException when the class was initialized eagerly. Otherwise
 * it launches two coroutines in the repository's scope and returns a placeholder object, and it
 * declares no dependencies.
 */
package de.dorvonor.oneplatform.data.core

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import app.userdata.UserRepository
import app.userdata.acknowledgeAccount

internal class UserInitializer : Initializer<Any>, KoinComponent {

    /**
     * Koin resolves the repository on first use, which comes only after the eager-initialization
     * check passes.
     */
    private val userRepository: UserRepository by lazy { get() }

    override fun create(context: Context): Any {
        val initializer = AppInitializer.getInstance(context)
        if (initializer.isEagerlyInitialized(UserInitializer::class.java)) {
            throw IllegalStateException(
                "UserInitializer cannot be initialized eagerly. " +
                    "You have to initialize this class lazily during the splashscreen."
            )
        }

        Timber.i("Initialize UserRepository")
        userRepository.run {
            // Both launches run concurrently in the repository's scope, and create returns without
            // waiting for either.
            scope.launch { collectUserSubscriptions() }
            // Play purchases not yet acknowledged are linked to the account and acknowledged.
            scope.launch { acknowledgeAccount() }
        }
        return Any()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
