package app.webview3

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics3.ReadingEventTracker
import app.analytics3.ShareEventTracker
import scope.BaseFragment
import app.menu.WebViewSearchMenuProvider
import app.menu.WebViewShareMenuProvider
import app.navigation.CustomTabsNavigator
import app.navigation.DeepLinkFactory
import app.paywall.FragmentPaywall
import app.util.uri.isWebUri
import viewbinding.viewBinding
import app.webview3.databinding.FragmentToolbarWebviewBinding
import de.dorvonor.np.R
import de.dorvonor.oneplatform.core.cmp.CmpManager
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class WebViewBaseFragment : BaseFragment(R.layout.fragment_toolbar_webview) {

    /**
     * Not synchronized, so it must only be read from the main thread; the factory lambda passes
     * the subclass url, so url must be ready before first access.
     */
    val viewModel: WebViewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        g7.a_2.t(
            WebViewViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            androidx.activity.o_2.B(this),
            { g7.a_2.r(url, requireActivity()) }
        ) as WebViewViewModel
    }

    val binding by viewBinding(FragmentToolbarWebviewBinding::bind)

    /**
     * The WebView is owned by the view model, so it survives view recreation and is added to the
     * new frame in onViewCreated.
     */
    val webView: WebView
        get() = viewModel.webView

    abstract val url: String

    abstract val isEmbedded: Boolean

    private val navigator: CustomTabsNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, CustomTabsNavigator::class, null) as CustomTabsNavigator
    }

    private val cmpManager: CmpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, CmpManager::class, null) as CmpManager
    }

    private val deepLinks: DeepLinkFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, DeepLinkFactory::class, null) as DeepLinkFactory
    }

    private val menuProvider: ReadingEventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, ReadingEventTracker::class, null) as ReadingEventTracker
    }

    private val analytics: ShareEventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, ShareEventTracker::class, null) as ShareEventTracker
    }

    private val paywall: FragmentPaywall by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        androidx.activity.o_2.B(this).a(null, FragmentPaywall::class, null) as FragmentPaywall
    }

    var fullscreenView: View? = null

    abstract fun openUri(uri: Uri)

    /** Removes the view that is shown fullscreen on top of the activity's decor view. */
    fun removeFullscreenView() {
        // With no attached activity there is no decor view, so fullscreenView is left as it is.
        val activity = activity ?: return
        fullscreenView?.let { view ->
            (activity.window.decorView as FrameLayout).removeView(view)
            fullscreenView = null
        }
    }

    fun hideProgress() {
        with(binding.progressBar) {
            isIndeterminate = false
            // Progress is reset before hiding so the bar starts from zero when it is next shown.
            setProgressCompat(0, false)
            isVisible = false
        }
    }

    fun showError() {
        with(binding) {
            webViewFrame.isGone = true
            errorAndOfflinePage.isVisible = true
            shimmerArticleSkeleton.isGone = true
            shimmerStartSkeleton.isGone = true
        }
    }

    open fun handleEffect(effect: WebViewEffect) {
        when (effect) {
            is WebViewEffect.ShowCmpEffect -> cmpManager.showCmpPrivacyManagerWithId(effect.privacyManagerId)
            is WebViewEffect.PurchaseEffect -> openPurchase(effect.productId)
            is WebViewEffect.CustomTabEffect -> openCustomTab(effect.uri)
            is WebViewEffect.InternalLinkEffect -> openUri(effect.uri)
            is WebViewEffect.StartActivityEffect -> {
                val intent = effect.intent
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val data = intent.data
                    if (data != null && data.isWebUri()) {
                        activity?.let { CustomTabsNavigator.with(navigator).navigate(it, data) }
                    }
                    timber.log.Timber.e(e, "Could not start activity for intent $intent")
                }
            }
            is WebViewEffect.LoginEffect -> openAuthentication(effect.register)
            is WebViewEffect.EmptyEffect -> paywall.showPaywall(activity)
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
     * Final so subclasses cannot skip removing the fullscreen view before the fragment pauses.
     */
    final override fun onPause() {
        removeFullscreenView()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("onViewCreated")

        viewModel.sendEvent(WebViewEvent.BindLifecycleEvent(viewLifecycleOwner.lifecycle))

        // The shared WebView is attached to this view's frame; a WebView still held by an earlier
        // parent cannot be added again.
        binding.webViewFrame.addView(webView)
        binding.errorAndOfflinePage.reloadViewButton.setOnClickListener {
            viewModel.sendEvent(WebViewEvent.ParentDelegateWebViewOnLoadEvent(url, false))
        }

        with(binding.swipeRefresh) {
            // Pull to refresh starts out enabled only when the page is scrolled to the top; later
            // changes come from the view model channel.
            isEnabled = webView.scrollY == 0
            setOnRefreshListener {
                viewModel.sendEvent(WebViewEvent.ParentDelegateWebViewOnLoadEvent(url, false))
                // The spinner is cleared at once; load progress is shown by the progress bar
                // instead.
                this@with.isRefreshing = false
            }
        }

        // This collector is tied to the fragment lifecycle, not the view lifecycle, so it can
        // outlive the view binding.
        lifecycleScope.launch {
            viewModel.swipeGestureConstraintChannel.receiveAsFlow().collect { isSwipeAllowed ->
                binding.swipeRefresh.isEnabled = isSwipeAllowed
            }
        }

        // The menu providers are bound to the view lifecycle at STARTED, so they are removed with
        // the view and never added twice.
        if (isEmbedded) {
            (activity as? d3.t_2)?.addMenuProvider(
                WebViewShareMenuProvider(
                    viewModel.state,
                    { viewModel.shareCurrentPage() },
                    { viewModel.openUpsellBottomSheet() }
                ),
                viewLifecycleOwner,
                Lifecycle.State.STARTED
            )
        }

        if (this@WebViewBaseFragment is StartWebFragment) {
            (activity as? d3.t_2)?.addMenuProvider(
                WebViewSearchMenuProvider(
                    viewModel.state,
                    { viewModel.removeEffect() },
                    menuProvider
                ),
                viewLifecycleOwner,
                Lifecycle.State.STARTED
            )
        }

        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED, so effects are only handled while
            // the view is visible.
            viewModel.effects.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { effect -> handleEffect(effect) }
        }

        lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    when (state) {
                        WebViewUiState.Idle -> hideProgress()
                        // Event states leave the UI unchanged.
                        WebViewUiState.Event -> Unit
                        WebViewUiState.ShowWebView -> showWebView()
                        is WebViewUiState.Display.Progress -> binding.progressBar.progress = state.progress
                        is WebViewUiState.Error -> showError()
                    }
                }
        }

        // Runs on every view creation, after the collectors have been launched.
        viewModel.updateConsent(cmpManager)
    }

    private fun openPurchase(sku: String?) {
        // Tracks the upsell tap before navigating.
        analytics.trackClick("artikelseite", "abo")
        val uriBuilder = deepLinks.purchase().also { builder ->
            sku?.let {
                builder.appendQueryParameter("productId", it)
            }
        }

        da.a_2.A(this).o(uriBuilder.build())
    }

    private fun openCustomTab(uri: Uri) {
        activity?.also { CustomTabsNavigator.with(navigator).navigate(it, uri) }
    }

    private fun openAuthentication(registration: Boolean) {
        val uriBuilder = when (registration) {
            // Only registration adds the isRegistration flag; login uses the plain link.
            true -> deepLinks.register().appendQueryParameter("isRegistration", "true")
            else -> deepLinks.login()
        }

        da.a_2.A(this).o(uriBuilder.build())
    }

}
