/*
 * Base Fragment that acts as a Provider: its Koin scope is built lazily by FragmentScopeProvider
 * on the first getProvider call, which onViewCreated forces so the scope exists once the view
 * does.
 */
package scope

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.core.Provider
import org.koin.core.scope.Scope

abstract class BaseFragment(
    @LayoutRes contentLayoutId: Int = 0
) : Fragment(contentLayoutId), Provider {

    private val scopeDelegate = lazy(FragmentScopeProvider(this))

    final override fun getProvider(): Scope = scopeDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkNotNull(getProvider())
    }
}
