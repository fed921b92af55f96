package auth.xpresso.login

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.login.AuthEvent
import app.auth.login.AuthState
import app.auth.login.AuthViewModel
import app.webview3.WebViewBaseFragment
import app.webview3.WebViewEffect
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class LoginBaseWebFragment : WebViewBaseFragment() {


    /**
     * Scoped to this fragment, unlike authViewModel, which is shared through the login graph's
     * back stack entry.
     */
    protected val graphViewModel: XpressoLoginViewModel by viewModel()

    // Shared with the rest of the login navigation graph.
    private val authViewModel: AuthViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.nav_graph_login) }
    )

    override val isEmbedded: Boolean = false

    override fun handleEffect(effect: WebViewEffect) {
        when (effect) {
            is WebViewEffect.LoginRedirectReceived -> {
                // The redirect URI is sent together with the subclass's auth request for this
                // flow.
                graphViewModel.sendEvent(
                    XpressoLoginEvent.OnAuthResult(
                        effect.redirectUri,
                        getAuthRequest()
                    )
                )
            }
            else -> super.handleEffect(effect)
        }
    }

    /**
     * Called on each login redirect. Subclasses return the request that matches their login flow.
     */
    abstract fun getAuthRequest(): AuthRequest

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pass the current back stack entry's saved state to the auth view model, unless the
        // method screen before it already named the entry that opened the login graph (this
        // screen's own entry is popped with the graph).
        findNavController().currentBackStackEntry?.savedStateHandle?.let {
            // Sent only when a current back stack entry with a saved state handle exists.
            if (authViewModel.state.value !is AuthState.Progress) authViewModel.sendEvent(AuthEvent.Init(it))
        }

        // Both Idle and Completed leave the login graph. The inclusive pop also removes the
        // graph's own entry.
        authViewModel.state.onEach { state ->
            if (state == AuthState.IdleState || state == AuthState.CompletedState) {
                // leave the login graph
                findNavController().popBackStack(R.id.nav_graph_login, true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycleScope, so every state change is handled until
            // the fragment's view is destroyed.
            graphViewModel.state.collect { state ->
                Logger.instance.log("State changed: $state")

                when (state) {
                    // No account: show a retry toast, then leave the whole login graph.
                    XpressoLoginState.NoAccount -> {
                        // show error
                        Toast.makeText(
                            requireContext(), R.string.auth_error_toast_retry,
                            Toast.LENGTH_LONG
                        ).show()
                        // leave the login graph
                        findNavController().popBackStack(R.id.nav_graph_login, true)
                    }

                    XpressoLoginState.Initial -> {
                        // Initial hides progress, undoing the indicator shown for Loading.
                        hideProgress()
                    }

                    XpressoLoginState.Loading -> {
                        binding.progressBar.isIndeterminate = true
                        binding.progressBar.visibility = View.VISIBLE
                    }

                    is XpressoLoginState.Success -> {
                        // The account goes to the shared auth view model, whose state then drives
                        // leaving the graph.
                        authViewModel.sendEvent(AuthEvent.SetAccount(state.account))
                    }
                }
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
