/*
 * Holds typed references to the developer settings layout's views, so callers avoid repeated id
 * lookups. bind wraps a view that is already inflated and whose root must be a ScrollView. getRoot
 * returns that same root for attaching or returning from a fragment.
 */
package de.dorvonor.np.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.dorvonor.np.R;

/**
 * Views of the developer settings (fragment_devloper_settings.xml).
 */
public final class FragmentDevloperSettingsBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot; the same object that was passed to bind.
     */
    public final ScrollView root;
    public final Button btnCrash;
    public final SwitchMaterial epaperFeature;
    public final SwitchMaterial epaperOnboarding;
    public final Button inAppReview;
    public final Button onboarding;
    public final SwitchMaterial podcastSearchFeature;
    public final TextView purchases;

    public FragmentDevloperSettingsBinding(ScrollView root, Button btnCrash, SwitchMaterial epaperFeature,
            SwitchMaterial epaperOnboarding, Button inAppReview, Button onboarding,
            SwitchMaterial podcastSearchFeature, TextView purchases) {
        this.root = root;
        this.btnCrash = btnCrash;
        this.epaperFeature = epaperFeature;
        this.epaperOnboarding = epaperOnboarding;
        this.inAppReview = inAppReview;
        this.onboarding = onboarding;
        this.podcastSearchFeature = podcastSearchFeature;
        this.purchases = purchases;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Looks up each child by id under view. These lookups are not checked, so any id the layout
     * lacks leaves its field null. A root that is not a ScrollView makes the cast throw
     * ClassCastException.
     */
    public static FragmentDevloperSettingsBinding bind(View view) {
        return new FragmentDevloperSettingsBinding((ScrollView) view, view.findViewById(R.id.btnCrash),
                view.findViewById(R.id.epaperFeature), view.findViewById(R.id.epaperOnboarding),
                view.findViewById(R.id.inAppReview), view.findViewById(R.id.onboarding),
                view.findViewById(R.id.podcastSearchFeature), view.findViewById(R.id.purchases));
    }
}
