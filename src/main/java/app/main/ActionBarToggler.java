/*
 * Keeps the action bar's title and logo in step with navigation: on each destination change, a
 * true "showLogo" argument hides the title and shows the logo, while a missing bundle, a missing
 * key or false restores the title and hides the logo.
 */
package app.main;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import de.dorvonor.oneplatform.features.main.MainActivity;

public final class ActionBarToggler implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public ActionBarToggler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        // Destinations that ask for the logo switch the action bar to its logo display
        if (bundle != null && bundle.getBoolean("showLogo", false)) {
            // getSupportActionBar returns null when the activity has no action bar, so each step
            // fetches and checks it again; with no bar the listener changes nothing.
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            ActionBar logoActionBar = activity.getSupportActionBar();
            if (logoActionBar != null) {
                logoActionBar.setDisplayUseLogoEnabled(true);
                return;
            }
            return;
        }
        // Non-logo path: the title shows and the logo doesn't.
        ActionBar titleActionBar = activity.getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setDisplayShowTitleEnabled(true);
        }
        ActionBar defaultActionBar = activity.getSupportActionBar();
        if (defaultActionBar != null) {
            defaultActionBar.setDisplayUseLogoEnabled(false);
        }
    }
}
