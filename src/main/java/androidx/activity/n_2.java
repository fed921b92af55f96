package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * Provides the back-press dispatcher on top of whatever the LifecycleOwner interface supplies.
 */
public interface n_2 extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
