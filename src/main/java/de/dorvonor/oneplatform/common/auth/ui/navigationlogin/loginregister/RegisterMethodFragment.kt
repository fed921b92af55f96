/*
 * Shows the registration-method screen. Mail registration goes through an ActionClickListener
 * built with this fragment, and the login text navigates to the web login fragment without the
 * registration flag. The Apple and Google buttons pass the base fragment's listeners directly.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister

import android.os.Bundle
import android.view.View
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentRegisterMethodBinding
import androidx.navigation.fragment.findNavController
import auth.login.ActionClickListener
import auth.login.ActionRegisterMethodFragmentToLoginWebFragment
import auth.login.BaseMethodFragment
import viewbinding.viewBinding

class RegisterMethodFragment : BaseMethodFragment(R.layout.fragment_register_method) {
    private val binding by viewBinding(FragmentRegisterMethodBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.registerPerMailButton.onClickWithDebounce(ActionClickListener(0, this))
        binding.textLogin.onClickWithDebounce {
            findNavController().navigate(ActionRegisterMethodFragmentToLoginWebFragment())
        }
        // Unlike the Apple button on the login screen, no click-time throttle is applied here.
        binding.registerPerAppleButton.button.setOnClickListener(appleClickListener)
        binding.registerPerGoogleButton.root.setOnClickListener(loginClickListener)
    }
}
