/*
 * Runs one of five click actions, picked by kind, against an untyped target; each branch casts,
 * null-checks and then acts. Kind 0 debounces, then opens the web login and records a mail
 * registration. Kind 1 dismisses the billing sheet and logs a close click, and kind 2 starts a
 * coroutine that writes a developer preference. Kind 3 calls a retry function passed directly as
 * target, and any other kind calls the retry function held by a search footer adapter.
 */
package auth.login;

import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics3.AnalyticsTracker;
import app.analytics3.RegistrationTracker;
import kotlin.jvm.functions.Function0;
import com.google.common.base.Preconditions;
import kotlinx.coroutines.BuildersKt;
import nav.NavigationUtil;
import app.podcasts.detail.LoadStateFooterAdapter;
import search.SearchFooterAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister.LoginMethodFragment;
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet;
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment;

/**
 * Click listener shared by several screens; {@code kind} selects the action run on {@code target}.
 */
public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Branch selector; 0 to 3 are explicit, and any other value reaches the adapter-retry branch.
     */
    public final int kind;
    /**
     * Must have the type the chosen branch casts to; for kind 3 it is the function itself rather
     * than an object that holds one.
     */
    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                LoginMethodFragment fragment = (LoginMethodFragment)target;
                Preconditions.checkNotNull(fragment, "this$0");
                // ignore clicks that follow the previous one too closely
                if (SystemClock.elapsedRealtime() - fragment.lastUpdateTime > LoginMethodFragment.timeoutMillis) {
                    // Stamping the time before navigating means only the first click in each
                    // window navigates and tracks.
                    fragment.lastUpdateTime = SystemClock.elapsedRealtime();
                    NavigationUtil.findNavController(fragment).navigate(new ActionLoginMethodFragmentToLoginWebFragment(null, null, true));
                    // The tracked label is the register-by-mail button's text at click time, so it
                    // follows whatever the button currently shows.
                    String label = fragment.getBinding().registerPerMailButton.getText().toString();
                    // The auth service is cast to RegistrationTracker; if it is not one, the cast
                    // throws after navigation has already been requested.
                    RegistrationTracker registrationTracker = (RegistrationTracker) fragment.getAuthService();
                    registrationTracker.getClass();
                    Preconditions.checkNotNull(label, "label");
                    registrationTracker.trackRegistration(label, "mail", true);
                    return;
                }
                return;
            }
            case 1: {
                BillingBottomSheet billingBottomSheet = (BillingBottomSheet) target;
                Preconditions.checkNotNull(billingBottomSheet, "this$0");
                // The sheet is dismissed before the tracker is fetched from its lazy holder, so
                // the close happens first; the two string literals are the screen and action
                // labels sent.
                billingBottomSheet.dismiss();
                ((AnalyticsTracker) billingBottomSheet.analyticsTracker.getValue()).trackClick("abo-auswahl-screen", "close-ohne-abo-abschluss");
                return;
            }
            case 2: {
                DeveloperSettingsFragment developerSettingsFragment = (DeveloperSettingsFragment) target;
                Preconditions.checkNotNull(developerSettingsFragment, "this$0");
                // writePreference runs in the fragment's lifecycle scope, so it is cancelled if
                // that lifecycle is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(developerSettingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> developerSettingsFragment.writePreference(continuation));
                return;
            }
            case 3: {
                Function0<?> retry = (Function0<?>) target;
                Preconditions.checkNotNull(retry, "$retry");
                // Whatever the retry function returns is ignored.
                retry.invoke();
                return;
            }
            default: {
                SearchFooterAdapter adapter = (SearchFooterAdapter) target;
                Preconditions.checkNotNull(adapter, "this$0");
                // The adapter's retry field is read at click time, so assigning a new function
                // later changes what this listener calls.
                adapter.retry.invoke();
                return;
            }
        }
    }
}
