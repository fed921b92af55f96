package app.main;

import android.os.Bundle;

import de.dorvonor.oneplatform.features.main.MainActivity;

/**
 * Chooses between two action bar setups from the destination's arguments. A null bundle or a
 * missing "showLogo" key takes the non-logo path.
 */
public final class ActionBarToggler implements h6.m_2.b_2 {
    public final MainActivity activity;

    public ActionBarToggler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(h6.m_2 controller, h6.u_2 destination, Bundle bundle) {
        int i = MainActivity.NO_VALUE;
        MainActivity mainActivity = activity;
        // Destinations that ask for the logo switch the action bar to its logo display
        if (bundle == null ? false : bundle.getBoolean("showLogo", false)) {
            // Each step fetches the action bar again and is skipped on its own when the activity
            // has none.
            h.a_2 actionBar = mainActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.o(false);
            }
            h.a_2 logoActionBar = mainActivity.getSupportActionBar();
            if (logoActionBar != null) {
                logoActionBar.r();
                return;
            }
            return;
        }
        // Non-logo path: the flag is passed as true and s runs instead of r.
        h.a_2 titleActionBar = mainActivity.getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.o(true);
        }
        h.a_2 defaultActionBar = mainActivity.getSupportActionBar();
        if (defaultActionBar != null) {
            defaultActionBar.s();
        }
    }
}
