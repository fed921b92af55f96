/*
 * Hosts the third-party SSO flow behind a spinner layout. It reads the provider key from its
 * launch intent, feeds the view model's state into a UiStateCollector, and reports the current
 * intent's data as a response event on every resume. UiStateCollector reads providerKey, launcher
 * and viewModel from it, which is why they are internal.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.featureflags.ConfigurableBuilder
import de.dorvonor.np.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThirdPartySSOActivity : AppCompatActivity() {

    internal val viewModel: ThirdPartySSOViewModel by viewModel()
    private val authManager: ConfigurableBuilder by inject()
    /**
     * A missing extra becomes an empty key. That is no enum constant name, so the collector's
     * lookup sends NoProvider.
     */
    internal val providerKey: String by lazy {
        intent.getStringExtra("THIRD_PARTY_SSO_PROVIDER_KEY").orEmpty()
    }
    /**
     * Lazy, so the launcher is built only when a login URL is first launched.
     */
    internal val launcher by lazy { authManager.build(TabIntentConfigurator) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spinner_layout)
        viewModel.state
                .onEach(UiStateCollector(this@ThirdPartySSOActivity)::emit)
                .launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets the next onResume, which follows onNewIntent, read the
        // redirect's data instead of the launch intent's.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, when the data may be null.
        viewModel.sendEvent(AuthEvent.ResponseReceived(intent.data))
    }

    companion object {
        private const val defaultCode = 0
    }
}
