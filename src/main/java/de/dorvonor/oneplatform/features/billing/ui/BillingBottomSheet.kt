/*
 * Bottom sheet that starts a subscription purchase for the abo id in its navigation args and
 * renders the billing view model's state. onCreate sends a LaunchBillingFlow event when the id
 * matches a BillingAbo. onViewCreated expands the sheet, wires its links, and then collects the
 * view model's state. LoggedIn adds one AboButton per offered product. Register sends the user to
 * login with a result callback. Authorized asks PurchaseRepository whether the token is purchased
 * and either dismisses the sheet or shows a toast. Navigation targets come from the injected
 * BillingSheetDependencies.
 */
package de.dorvonor.oneplatform.features.billing.ui

import app.analytics3.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import login.LoginViewModel as SessionHolder
import viewbinding.viewBinding
import clicktext.ClickableLinks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentBillingBottomSheetBinding
import app.featureflags.UriFactory
import kotlinx.coroutines.launch
import app.main.ActionGlobalSecondLevelWebFragment
import org.koin.android.ext.android.inject
import app.billing.PurchaseRepository
import sheet.AboButtonClickListener
import sheet.BillingBottomSheetArgs
import sheet.LoginResultCallback
import subscription.BillingAbo
import subscription.SubscriptionOffer
import billing.ui.AboButton
import auth.login.SheetClickListener

class BillingBottomSheet : BottomSheetDialogFragment(R.layout.fragment_billing_bottom_sheet) {

    /**
     * Koin's inject is a lazy delegate, so each dependency is resolved on first use rather than at
     * construction.
     */
    private val billingRepository by inject<SessionHolder>()
    private val configRepository by inject<UriFactory>()
    internal val eventDispatcher by inject<BillingViewModel>()
    private val entitlementChecker by inject<PurchaseRepository>()
    private val sheetDependencies by inject<BillingSheetDependencies>()
    @JvmField val analyticsTracker = inject<AnalyticsTracker>()

    /** The sheet's links, for SheetClickListener's AGB arm. */
    fun links(): BillingSheetDependencies = sheetDependencies

    private val args: BillingBottomSheetArgs by navArgs()

    private val binding: FragmentBillingBottomSheetBinding by viewBinding(
        FragmentBillingBottomSheetBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            // An aboId that matches no BillingAbo sends no event, so no purchase flow starts.
            val aboId = args.aboId

        BillingAbo.values().find { it.id == aboId }?.let {
            eventDispatcher.sendEvent(
                BillingSheetEvent.LaunchBillingFlow(
                    billingAbo = it,
                    offerId = args.offerId,
                    offerTag = args.offerTag
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog by default;
        // its behavior controls drag and sizing.
        val bottomSheetDialog = this.dialog as BottomSheetDialog
        val aboLayoutDialog = bottomSheetDialog.behavior

        aboLayoutDialog.apply {
            // With skipCollapsed, dragging down hides the sheet instead of stopping at peek
            // height, and MATCH_PARENT lets it span the full width on wide screens.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding.imageArrowDown.setOnClickListener {
            dismiss()
        }

        ClickableLinks.setClickableText(
            binding.textAgb,
            R.string.billing_clickable_agb
        ) {
            // The AGB link is handled by SheetClickListener, which receives this fragment and so
            // can read links().
            SheetClickListener(1, this).onClick(it)
        }

        ClickableLinks.setClickableText(
            binding.textAgb,
            R.string.billing_clickable_privacy
        ) {
            // The privacy link opens the privacyFlow action directly.
            findNavController().navigate(sheetDependencies.privacyFlow)
        }

        binding.textLogin.setOnClickListener {
            findNavController().navigate(sheetDependencies.aboFlow)
        }

        // The tenant name is formatted into the read-plus text.
        val env = getString(R.string.tenant_name)
        binding.textReadPlus.text = getString(
            R.string.billing_read_plus,
            env
        )

        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            eventDispatcher.state.collect {
                when (it) {
                    is BillingState.Register -> {
                        // The offer token travels with the login callback, so the purchase can
                        // continue after login.
                        val offerToken = it.offerToken
                        // The login result callback is tied to the back stack entry beneath the
                        // sheet, which the login returns to (navigating to it pops the sheet);
                        // without one the result could not return, so an error is shown instead.
                        val navigator = findNavController().previousBackStackEntry
                        if (navigator != null) {
                            billingRepository.registerLoginResultCallback(
                                navigator,
                                LoginResultCallback(this@BillingBottomSheet, offerToken)
                            )

                            val uriLogin = Uri.Builder()
                                .scheme("app")
                                .authority("login")
                                .build()
                            findNavController().navigate(uriLogin)
                        } else {
                            // With no entry beneath the sheet, the user gets the error toast
                            // instead of the login screen.
                            showBillingError()
                        }
                    }
                    is BillingState.Initial -> Unit
                    is BillingState.LoggedIn -> {
                        // Once logged in, both the already-subscribed hint and the login link are
                        // hidden.
                        val isLoggedIn = it.isLoggedIn

                        binding.textAlreadyAbo.visibility =
                            if (isLoggedIn) View.GONE else View.VISIBLE

                        binding.textLogin.visibility = if (isLoggedIn) View.GONE else View.VISIBLE

                        it.products.run {
                            val btnContainer =
                                binding.layoutButtons

                            // This is the offer paired with BillingAbo.MONTH, or null if there is
                            // none; every button receives it alongside its own offer.
                            val monthOffer = it.products.find {
                                it.first == BillingAbo.MONTH
                            }?.second
                            // Products with a null offer get no button; for example, [(MONTH, o1),
                            // (YEAR, null)] adds one button.
                            it.products.forEach { (product, offer: SubscriptionOffer?) ->
                                offer?.let { offer ->
                                    btnContainer.addView(
                                        AboButton(requireContext()).apply {
                                            setUpButton(offer, monthOffer)

                                            // The listener receives the sheet, the product to
                                            // check out and the button itself.
                                            setOnButtonClickListener(
                                                AboButtonClickListener(
                                                    this@BillingBottomSheet,
                                                    aboToCheckout = product,
                                                    this
                                                )
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                    is BillingState.Authorized -> {
                        val offerToken = it.offerToken
                        // Whether the token counts as purchased decides between closing the sheet
                        // and showing the error toast.
                        val isAuthorized = entitlementChecker.isPurchased(offerToken)
                        if (isAuthorized) {
                            dismiss()
                        } else {
                            showBillingError()
                        }
                    }
                }
            }
        }
    }

    private fun showBillingError() {
        // Once the fragment is detached, context is null, so only a warning is logged and no toast
        // is shown.
        val context = context ?: run {
            timber.log.Timber.w(
                "Error during billing process. No context provided."
            )
            return
        }

        Toast.makeText(
            context,
            R.string.billing_abo_error,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The three navigation actions: aboFlow serves the login text and privacyFlow the privacy
     * link, while agbFlow is not read in this class and is reachable through links().
     */
    interface BillingSheetDependencies {
        val agbFlow: ActionGlobalSecondLevelWebFragment
        val aboFlow: ActionGlobalSecondLevelWebFragment
        val privacyFlow: ActionGlobalSecondLevelWebFragment
    }
}
