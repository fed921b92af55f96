/*
 * Hosts SettingsFragment in a bare FragmentActivity under StubbedApp. The app's Koin module builds
 * SettingsViewModel from fakes: an account flow the test sets, a no-op sync, and a purchase list
 * that is always empty. The test checks that the login, logout and account entries follow that
 * flow, and that the contact entry starts a mail intent naming the client version, the PUID and
 * the push token, or "-" when there is none.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.auth2.AccountData
import app.auth3.AccountDataProvider
import app.auth3.AccountSyncUseCase
import app.featureflags.UriFactory
import com.pushwoosh.Pushwoosh
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.customprefs.ButtonPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Subscription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.PurchasesProvider
import settings.KeyedValue
import settings.SettingsConfigValue
import testsupport.StubbedApp
import testsupport.all

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Null stands for logged out; assigning a value logs the fake user in.
     */
    private val account = MutableStateFlow<AccountData?>(null)
    private val app = StubbedApp(module {
        factory { UriFactory() }
        single<KeyedValue> { SettingsConfigValue(get()) }
        viewModel {
            SettingsViewModel(
                object : AccountSyncUseCase { override suspend fun syncAccount() = Unit },
                object : AccountDataProvider { override fun getAccountData() = account },
                object : PurchasesProvider {
                    // The purchase list is always empty, so the logged-in state never carries
                    // subscriptions here.
                    override fun purchases(): StateFlow<*> = MutableStateFlow(emptyList<Subscription>())
                    override suspend fun fetchSubscriptionData() = Unit
                },
            )
        }
    })

    @After
    fun stop() = app.stop()

    @Test
    fun theEntriesFollowTheLoginAndContactWritesTheSupportMail() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val login = screen.preferenceScreen.all().single { it.title == activity.getString(R.string.settings_title_status_login) }
        // The logout entry is found as the only ButtonPreference on the screen; single() fails if
        // there are none or several.
        val logout = screen.preferenceScreen.all().filterIsInstance<ButtonPreference>().single()

        // Logged out: login shows, logout is hidden.
        app.until { screen.viewModel.state.value == SettingsState.LoggedOut && !logout.isVisible }
        assertTrue(login.isVisible)

        account.value = AccountData("leser@np.example", "Lea", "Leser", "puid-1")
        app.until { logout.isVisible && !login.isVisible }
        // Once logged in, the account's e-mail shows as the title of a visible entry.
        assertTrue(screen.preferenceScreen.all().single { it.title == "leser@np.example" }.isVisible)

        // Contact writes the support mail, which names the app version, the account and the push
        // registration's token ("-" without one).
        val contact = screen.preferenceScreen.all().single { it.title == activity.getString(R.string.settings_title_contact) }
        val pushwoosh = Pushwoosh.getInstance()
        // Unregistering first means there is no token, so the mail must say "-".
        pushwoosh.unregisterForPushNotifications { }
        contact.performClick()
        // nextStartedActivity takes the intent the click started.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.contact_mail_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The push line is matched together with its newline, so "-" cannot match the start of a
        // longer value.
        assertTrue(text, text.contains("Client: 2.2.22") && text.contains("PUID: puid-1") && text.contains("Push-ID: -\n"))
        assertFalse(screen.preferenceScreen.all().any { it.title == "DeveloperSettings" })

        pushwoosh.registerForPushNotifications { }
        val token = pushwoosh.pushToken!!
        contact.performClick()
        // Each click starts a new mail, and this read takes the second one.
        val registered = shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        // The registration is undone before the assertion, so a failed assertion still leaves no
        // registration behind.
        pushwoosh.unregisterForPushNotifications { }
        assertTrue(registered, registered.contains("Push-ID: $token\n"))
    }
}
