// Stand-in for Koin's Android scope helpers: Koin's fragmentScope() (createFragmentScope), under the
// name that scope/BaseFragment.kt, a copy of Koin's ScopeFragment, gives it; only the members its
// callers use, written from them.
package scope

import app.core.Provider
import androidx.fragment.app.Fragment
import org.koin.androidx.scope.getScopeOrNull
import org.koin.core.scope.Scope

/**
 * Returns the fragment's existing scope, or creates one bound to its lifecycle and linked to its
 * activity's scope, so definitions scoped to the activity (CmpManager) resolve in the fragment too.
 */
class FragmentScopeProvider(private val fragment: Fragment) : () -> Scope {
    override fun invoke(): Scope =
        fragment.getScopeOrNull() ?: fragment.createLifecycleScope().also { scope ->
            (fragment.activity as? Provider)?.let { scope.linkTo(it.getProvider()) }
        }
}
