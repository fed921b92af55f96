/*
 * Handles clicks for three targets, chosen by kind: it forwards the clicked view to a callback,
 * navigates from the billing sheet to the flow its links provide, or expands the podcast mini
 * player. Each branch casts target, null-checks it and acts; every kind other than 0 and 1 lands
 * on the player branch. The billing and player branches send a click event to an analytics tracker
 * after changing the UI.
 */
package auth.login;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister.RegisterMethodFragment;
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet;

import kotlin.jvm.functions.Function1;

import com.google.common.base.Preconditions;

import app.analytics3.AnalyticsTracker;
import nav.NavigationUtil;
import app.podcast.player.PodcastPlayerImpl;

/**
 * Click listener shared by several screens; {@code kind} selects the action run on {@code target}.
 */
public final class SheetClickListener implements View.OnClickListener {

    /**
     * Branch selector; values other than 0 and 1 all reach the player branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: a Function1 for 0, the billing sheet for 1, the player
     * otherwise.
     */
    public final Object target;

    public SheetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Function1 callback = (Function1)target;
                Preconditions.checkNotNull(callback, "$tmp0");
                // The clicked view is handed on unchanged, so one callback can tell which view was
                // tapped.
                callback.invoke(v);
                return;
            case 1:
                BillingBottomSheet billingBottomSheet = (BillingBottomSheet)target;
                Preconditions.checkNotNull(billingBottomSheet, "this$0");
                billingBottomSheet.dismiss();
                // The sheet is dismissed before it navigates; the destination comes from links()
                // cast to BillingSheetDependencies, and that cast throws if links() returns
                // another type.
                NavigationUtil.findNavController(billingBottomSheet).navigate(((BillingBottomSheet.BillingSheetDependencies) billingBottomSheet.links()).getAgbFlow());
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) billingBottomSheet.analyticsTracker.getValue();
                // The tracked action is the text of a string resource, so the logged value follows
                // that resource's localized text.
                String action = billingBottomSheet.getString(R.string.billing_clickable_agb);
                Preconditions.checkNotNull(action, "getString(R.string.billing_clickable_agb)");
                analyticsTracker.getClass();
                analyticsTracker.trackClick("abo-auswahl-screen", action);
                return;
            default:
                PodcastPlayerImpl podcastPlayerImpl = (PodcastPlayerImpl)target;
                Preconditions.checkNotNull(podcastPlayerImpl, "this$0");
                BottomSheetBehavior bottomSheetBehavior = podcastPlayerImpl.bottomSheetBehavior;
                // Acts only when the sheet is collapsed; a tap in any other state is ignored and
                // nothing is tracked.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Expands the sheet, the only transition this click makes.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // The tracker is fetched from its lazy holder only when an expansion actually
                    // happens.
                    AnalyticsTracker podcastPlayTracker = podcastPlayerImpl.analyticsLazy.getValue();
                    podcastPlayTracker.trackClick("PODCAST_MINI_PLAYER", "change-to-big-player");
                    return;
                }
                return;
        }
    }
}
