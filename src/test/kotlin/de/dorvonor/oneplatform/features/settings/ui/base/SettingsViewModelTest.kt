/*
 * Drives SettingsViewModel directly, with fake account and purchase flows and a counter for
 * subscription fetches. The main looper is idled after each change because the view model's
 * collection and event handling run there, and state reads before idling would see old values.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import android.os.Looper
import app.auth2.AccountData
import app.auth3.AccountDataProvider
import app.auth3.AccountSyncUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Subscription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.PurchasesProvider

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val account = MutableStateFlow<AccountData?>(null)
    /**
     * Null means the purchases have not loaded yet.
     */
    private val purchases = MutableStateFlow<List<Subscription>?>(null)
    /**
     * This counts the calls to fetchSubscriptionData.
     */
    private var fetches = 0

    private val viewModel = SettingsViewModel(
        object : AccountSyncUseCase { override suspend fun syncAccount() = Unit },
        object : AccountDataProvider { override fun getAccountData() = account },
        object : PurchasesProvider {
            override fun purchases(): StateFlow<*> = purchases
            override suspend fun fetchSubscriptionData() { fetches++ }
        },
    )

    @Test
    fun theStateFollowsTheAccountAndAResumeFetchesSubscriptions() {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsState.LoggedOut, viewModel.state.value)

        val data = AccountData("leser@np.example", "Lea", "Leser", "puid-1")
        account.value = data
        shadowOf(Looper.getMainLooper()).idle()
        // No purchases yet (null) reads as an empty list.
        assertEquals(SettingsState.LoggedIn(emptyList(), data), viewModel.state.value)

        // Sending the resume event must lead to exactly one fetch once the looper has run.
        viewModel.sendEvent(SettingsEvent.ScreenResumed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fetches)
    }
}
