package scope

import androidx.fragment.app.Fragment
import org.koin.androidx.scope.getScopeOrNull
import org.koin.core.scope.Scope

/**
 * Returns the fragment's existing scope, or creates one bound to its lifecycle.
 */
class FragmentScopeProvider(private val fragment: Fragment) : () -> Scope {
    override fun invoke(): Scope =
        fragment.getScopeOrNull() ?: fragment.createLifecycleScope()
}
