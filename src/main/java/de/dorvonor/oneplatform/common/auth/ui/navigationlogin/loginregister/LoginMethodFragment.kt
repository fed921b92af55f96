/*
 * Shows the login-method screen and wires its buttons. Mail login and mail registration both
 * navigate to the web login fragment, the registration one with isRegistration = true, while the
 * Apple and Google buttons hand the clicked view to listeners inherited from BaseMethodFragment.
 * Every click handler also reports analytics events through the injected tracker. The Apple button
 * is throttled by hand with a stored click time instead of onClickWithDebounce.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister

import app.analytics3.AnalyticsTracker
import android.os.Bundle
import android.view.View
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentLoginMethodBinding
import androidx.navigation.fragment.findNavController
import auth.login.ActionLoginMethodFragmentToLoginWebFragment
import auth.login.BaseMethodFragment
import org.koin.android.ext.android.inject
import viewbinding.viewBinding
import kotlin.time.Duration.Companion.seconds

class LoginMethodFragment : BaseMethodFragment(R.layout.fragment_login_method) {

    val binding by viewBinding(FragmentLoginMethodBinding::bind)

    // Time of the last Apple button click, used to ignore repeated clicks
    @JvmField var lastUpdateTime: Long = 0L

    /**
     * The timeout stays a private Duration for Kotlin, and only its millisecond value is exposed
     * to Java as a static field.
     */
    companion object {
        private val timeout = 1.seconds

        /** The click timeout in milliseconds, as Java code reads it. */
        @JvmField val timeoutMillis = timeout.inWholeMilliseconds
    }

    /**
     * Despite its name, this holds the injected AnalyticsTracker, and this fragment only calls
     * trackEvent on it.
     */
    val authService by inject<AnalyticsTracker>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * LoginPerMail
         */
        binding.loginPerMailButton.onClickWithDebounce {
            // Navigation runs before tracking, so the event is sent after the web login fragment
            // has been requested.
            findNavController().navigate(ActionLoginMethodFragmentToLoginWebFragment())
            authService.trackEvent(
                    AnalyticsEvent.Auth.LoginOpen(Flow.Login),
                    ComScorePageView("authentication/login/form", "Login")
            )
        }
        /**
         * LoginPerApple
         */
        binding.loginPerAppleButton.button.setOnClickListener {
            // Clicks less than one second after the last accepted one are dropped. With the last
            // accepted click at 10_000 ms, a click at 10_600 ms (600 < 1000) is ignored, and one
            // at 11_000 ms (1000 is not < 1000) passes. With the start value 0, the first click
            // passes because the current epoch time far exceeds 1000.
            if (System.currentTimeMillis() - lastUpdateTime < timeout.inWholeMilliseconds) {
                return@setOnClickListener
            }

            // The stamp is set before the listener runs, so the one-second window starts at the
            // accepted click.
            lastUpdateTime = System.currentTimeMillis()
            appleClickListener(it)
            authService.trackEvent(
                    AnalyticsEvent.Auth.LoginThirdPartyClickSSO(
                            flow = Flow.Login,
                            provider = "apple"
                    ),
                    ComScorePageView(
                            "authentication/login/sso",
                            "Anmeldung-angemeldet-apple"
                    ),
                    AnalyticsEvent.Auth.LoginLoginThirdPartyIntent(Flow.Login, Provider.Apple)
            )
        }
        /**
         * LoginPerGoogle
         */
        binding.loginPerGoogleButton.root.setOnClickListener {
            // This button has no time throttle here, so each click reaches loginClickListener and
            // sends its events.
            loginClickListener(it)
            authService.trackEvent(
                    AnalyticsEvent.Auth.LoginThirdPartyClickSSO(
                            flow = Flow.Login,
                            provider = "google"
                    ),
                    AnalyticsEvent.Auth.LoginLoginThirdPartyIntent(Flow.Login, Provider.Google),
                    ComScorePageView("authentication/login/sso", "Anmeldung-angemeldet-google")
            )
        }
        /**
         * RegisterPerMailButton
         */
        binding.registerPerMailButton.onClickWithDebounce {
            // Same destination as mail login, but the flag switches that fragment into
            // registration.
            findNavController().navigate(ActionLoginMethodFragmentToLoginWebFragment(isRegistration = true))
            authService.trackEvent(
                    AnalyticsEvent.Auth.LoginCreateAccountClick(),
                    ComScorePageView("authentication/login", "Anmeldung-angemeldet")
            )
        }
        /**
         * TextNotYetSubscribedTitle
         */
        binding.notYetSubscribedTitle.text = view.context.getString(
                R.string.title_not_yet_subscribed,
                view.context.getString(R.string.tenant_name)
        )
    }
}
