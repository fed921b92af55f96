// Stand-in for Koin's Android scope helpers: Koin's createScope for a lifecycle owner, closed with it;
// scope/ActivityScopeProvider.kt and FragmentScopeProvider use it; only the members its callers use,
// written from them.
package scope

import android.content.ComponentCallbacks
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

/**
 * Creates the component's Koin scope, linked to the root scope, and closes it when the component
 * is destroyed.
 */
fun <T> T.createLifecycleScope(): Scope where T : ComponentCallbacks, T : LifecycleOwner =
    getKoin().createScope(getScopeId(), getScopeName(), this).also { scope ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.close()
            }
        })
    }
