/*
 * Activity form of BaseFragment's scoping: ActivityScopeProvider lazily reuses a registered Koin
 * scope or creates a lifecycle-bound one, and onCreate forces that right after super.onCreate.
 */
package scope

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.core.Provider
import org.koin.core.scope.Scope

abstract class ScopedActivity(
    @LayoutRes contentLayoutId: Int = 0,
) : AppCompatActivity(contentLayoutId), Provider {

    private val scopeDelegate = lazy(ActivityScopeProvider(this))

    final override fun getProvider(): Scope = scopeDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkNotNull(getProvider())
    }
}
