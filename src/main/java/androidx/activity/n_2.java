package androidx.activity;

import androidx.lifecycle.u_2;

/**
 * Provides the back-press dispatcher on top of whatever the u_2 interface supplies.
 */
public interface n_2 extends u_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
