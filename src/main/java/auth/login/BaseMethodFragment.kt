package auth.login

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.login.AuthEvent
import app.auth.login.AuthState
import app.auth.login.AuthViewModel
import app.auth.sso.ThirdPartySsoContract
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import auth.google.GoogleSignInContract
import kotlinx.coroutines.flow.launchIn
import logging.Logger
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseMethodFragment(
    @LayoutRes layoutId: Int
) : Fragment(layoutId) {

    /**
     * Resolved lazily from Koin because property initializers run before the fragment is attached.
     */
    private val authManager: GoogleSignInContract by lazy {
        getKoin().get()
    }

    // Shared with the other screens of the login graph
    private val viewModel: AuthViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.nav_graph_login) }
    )

    private val accountLauncher = registerForActivityResult(ThirdPartySsoContract) {
        onAccountReturned(it)
    }

    /**
     * registerForActivityResult must run before the fragment is created, so this initializer also
     * forces the lazy authManager lookup during construction.
     */
    private val googleLauncher = registerForActivityResult(authManager) {
        onGoogleIdTokenReturned(it)
    }

    protected val appleClickListener: (View) -> Unit = {
        accountLauncher.launch(AuthRequest.Provider.APPLE)
    }

    /**
     * Asks for a Google ID token for any account on the device, not only ones already authorized,
     * then hands the returned intent to googleLauncher.
     */
    protected val loginClickListener: (View) -> Unit = {
        Identity.getSignInClient(requireContext())
            .beginSignIn(
                BeginSignInRequest
                    .builder()
                    .setGoogleIdTokenRequestOptions(
                        BeginSignInRequest.GoogleIdTokenRequestOptions
                            .builder()
                            .setSupported(true)
                            .setServerClientId(authManager.serverClientId)
                            .setFilterByAuthorizedAccounts(false)
                            .build()
                    )
                    .build()
            )
            .addOnSuccessListener {
                // The success result carries the pending intent that googleLauncher starts.
                googleLauncher.launch(it)
            }.addOnFailureListener(::onLoginFailure)
    }

    /**
     * Subclasses must call through, or the completed state never closes the login graph.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login result goes to the entry that opened the login graph. Only sends the init
        // event when such an entry with a saved state handle exists.
        findNavController().previousBackStackEntry?.savedStateHandle?.let {
            viewModel.sendEvent(AuthEvent.Init(it))
        }
        // Leaves the whole login graph once authentication is completed
        viewModel.state.onEach {
            // Pops inclusive of the login graph root, so every login screen leaves the stack at
            // once.
            if (it == AuthState.CompletedState)
                findNavController().popBackStack(R.id.nav_graph_login, true)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The Apple sign-in's account completes the login; without one the screen stays. */
    private fun onAccountReturned(result: ThirdPartySsoContract.Result) {
        result.account?.let { viewModel.sendEvent(AuthEvent.SetAccount(it)) }
    }

    /** Google's ID token is handed to the SSO hub's ID-token login; a cancel or error leaves the screen as it is. */
    private fun onGoogleIdTokenReturned(result: GoogleSignInContract.SignInResult) {
        if (result is GoogleSignInContract.SignInResult.Success) {
            findNavController().navigate(ActionToLoginIdTokenWebFragment(idToken = result.idToken))
        }
    }

    private fun onLoginFailure(e: Exception) {
        Logger.error(e, "Google sign in could not start")
    }
}
