/*
 * Shows a web page in a toolbar layout and turns the view model's effects into navigation,
 * purchases, consent dialogs and visibility changes. Subclasses supply the url, whether the page
 * is embedded, and how internal links open. The view model is built with the url and the activity,
 * hands out the WebView and receives events such as Reload and the view lifecycle. In
 * onViewCreated the fragment puts that WebView into its frame, wires reload and pull-to-refresh,
 * adds menus and launches collectors on the view lifecycle scope. Dependencies other than the view
 * model come lazily from getProvider().
 */
package app.webview3

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.MenuHost
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics3.SearchEventTracker
import app.analytics3.ShareEventTracker
import scope.BaseFragment
import app.menu.WebViewSearchMenuProvider
import app.menu.WebViewShareMenuProvider
import app.paywall.FragmentPaywall
import app.featureflags.UriFactory
import app.featureflags.ConfigurableBuilder as CustomTabManager
import app.util.uri.isWebUri
import viewbinding.viewBinding
import de.dorvonor.np.databinding.FragmentToolbarWebviewBinding
import de.dorvonor.np.R
import de.dorvonor.oneplatform.core.cmp.CmpManager
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

abstract class WebViewBaseFragment : BaseFragment(R.layout.fragment_toolbar_webview) {

    /**
     * Resolved once on first access without locking, so it must be read from the main thread; the
     * parameters call requireActivity, so that first access fails if the fragment is not attached.
     */
    @OptIn(KoinInternalApi::class)
    val viewModel: WebViewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            WebViewViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getProvider(),
            parameters = { parametersOf(url, requireActivity()) }
        )
    }

    val binding by viewBinding(FragmentToolbarWebviewBinding::bind)

    /**
     * Not stored here: each read asks the view model for its WebView.
     */
    val webView: WebView
        get() = viewModel.getWebView()

    abstract val url: String

    abstract val isEmbedded: Boolean

    /**
     * Each lazy dependency below is looked up from getProvider() on first use and then kept for
     * the fragment's life.
     */
    private val navigator: CustomTabManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getProvider().get<CustomTabManager>()
    }

    private val cmpManager: CmpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getProvider().get<CmpManager>()
    }

    private val menuProvider: SearchEventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getProvider().get<SearchEventTracker>()
    }

    val analytics: ShareEventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getProvider().get<ShareEventTracker>()
    }

    private val paywall: FragmentPaywall by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getProvider().get<FragmentPaywall>()
    }

    /**
     * Holds the view that removeFullscreenView detaches from the decor view; null when nothing is
     * shown fullscreen.
     */
    var fullscreenView: View? = null

    abstract fun openUri(uri: Uri)

    /** Removes the view that is shown fullscreen on top of the activity's decor view. */
    fun removeFullscreenView() {
        // Without an attached activity there is no window, so nothing is removed and
        // fullscreenView stays set.
        val activity = activity ?: return
        fullscreenView?.let { view ->
            (activity.window.decorView as FrameLayout).removeView(view)
            // Cleared so a later call, such as the next onPause, does nothing.
            fullscreenView = null
        }
    }

    /**
     * Resets the bar to determinate zero without animation before hiding it, so it keeps neither
     * the old value nor the spinning state while hidden.
     */
    fun hideProgress() {
        with(binding.progressBar) {
            isIndeterminate = false
            setProgressCompat(0, false)
            isVisible = false
        }
    }

    /**
     * Shows the error and offline page in place of the web view and hides both skeletons;
     * showWebView sets the opposite state.
     */
    fun showError() {
        with(binding) {
            webViewFrame.isGone = true
            errorAndOfflinePage.isVisible = true
            shimmerArticleSkeleton.isGone = true
            shimmerStartSkeleton.isGone = true
        }
    }

    /**
     * Open so subclasses can handle more effects; effects with no branch are only logged as
     * warnings.
     */
    open fun handleEffect(effect: WebViewEffect) {
        when (effect) {
            is WebViewEffect.ShowCMP -> cmpManager.showCmpPrivacyManagerWithId(effect.privacyManagerId)
            is WebViewEffect.Purchase -> openPurchase(effect.productId)
            is WebViewEffect.CustomTab -> openCustomTab(effect.uri)
            is WebViewEffect.InternalLink -> openUri(effect.uri)
            is WebViewEffect.StartActivity -> {
                val intent = effect.intent
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // The fallback applies only to web URIs, which open in a custom tab; the error
                    // is logged in both cases.
                    val data = intent.data
                    if (data != null && data.isWebUri()) {
                        activity?.let { navigator.build {}.launchUrl(it, data) }
                    }
                    timber.log.Timber.e(e, "Could not start activity for intent $intent")
                }
            }
            is WebViewEffect.Login -> openAuthentication(effect.register)
            is WebViewEffect.EmptyEffect -> paywall.showPaywall(activity)
            // pull-to-refresh only works at the top of the page
            is WebViewEffect.ScrollStateChanged -> binding.swipeRefresh.isEnabled = !effect.canScrollUp
            else -> timber.log.Timber.w("Can not handle effect $effect")
        }
    }

    fun showWebView() {
        with(binding) {
            webViewFrame.isVisible = true
            errorAndOfflinePage.isGone = true
            shimmerArticleSkeleton.isGone = true
            shimmerStartSkeleton.isGone = true
        }
    }

    /**
     * Final so every subclass removes a fullscreen view before pausing.
     */
    final override fun onPause() {
        removeFullscreenView()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("onViewCreated")

        // Sent on every view creation, before the WebView is added, so each new view lifecycle
        // reaches the view model.
        viewModel.sendEvent(WebViewEvent.BindLifecycleToWebView(viewLifecycleOwner.lifecycle))

        binding.webViewFrame.addView(webView)
        // The error page button and pull-to-refresh send the same Reload event.
        binding.errorAndOfflinePage.reloadViewButton.setOnClickListener {
            viewModel.sendEvent(WebViewEvent.Reload)
        }

        with(binding.swipeRefresh) {
            // Pull to refresh starts out enabled only when the page is scrolled to the top; later
            // changes come from the view model's scroll effects.
            isEnabled = webView.scrollY == 0
            setOnRefreshListener {
                viewModel.sendEvent(WebViewEvent.Reload)
                // The spinner is turned off at once instead of waiting for the reload to finish.
                this@with.isRefreshing = false
            }
        }

        // Menus are tied to viewLifecycleOwner at STARTED, so they show only while the view is
        // started and go away with it; embedded pages get the share menu.
        if (isEmbedded) {
            (activity as? MenuHost)?.addMenuProvider(
                WebViewShareMenuProvider(
                    viewModel.state,
                    ShareCurrentPageRef(this),
                    BillingSheetRef(this)
                ),
                viewLifecycleOwner,
                Lifecycle.State.STARTED
            )
        }

        // Only the StartWebFragment subclass gets the search menu.
        if (this@WebViewBaseFragment is StartWebFragment) {
            (activity as? MenuHost)?.addMenuProvider(
                WebViewSearchMenuProvider(
                    viewModel.state,
                    ResetEffectLambda(this),
                    menuProvider
                ),
                viewLifecycleOwner,
                Lifecycle.State.STARTED
            )
        }

        // The collectors run with the view, so they never touch a binding that is gone.
        viewLifecycleOwner.lifecycleScope.launch { EffectsCollector(this@WebViewBaseFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { UiStatesCollector(this@WebViewBaseFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { SwipeStateToggleJob(this@WebViewBaseFragment) }

        // Runs after the collectors are launched and hands the consent manager to the view model.
        viewModel.callUpdateWebviewConsent(cmpManager)
    }

    /**
     * Tracks the click, then navigates to the purchase destination; a sku of "abc" adds
     * productId=abc, while a null sku adds no parameter.
     */
    private fun openPurchase(sku: String?) {
        analytics.trackClick("artikelseite", "abo")
        val uri = UriFactory.buildAppUri("purchase") {
            sku?.let {
                appendQueryParameter("productId", it)
            }
        }

        findNavController().navigate(uri)
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    private fun openCustomTab(uri: Uri) {
        activity?.also { navigator.build {}.launchUrl(it, uri) }
    }

    /**
     * true builds the register destination with isRegistration=true, false builds login with no
     * parameters; both go through the nav controller.
     */
    private fun openAuthentication(registration: Boolean) {
        val uri = when (registration) {
            true -> UriFactory.buildAppUri("register") { appendQueryParameter("isRegistration", "true") }
            else -> UriFactory.buildAppUri("login") {}
        }

        findNavController().navigate(uri)
    }

}
