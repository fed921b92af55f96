package app.ui.click;

import android.view.View;

import app.reflect.PropertyReference;

import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment;

public final class CrashTestClickListener
implements View.OnClickListener {
	/**
	 * Every click throws on purpose to produce a test crash. Reading the property array has no
	 * effect.
	 */
	@Override public final void onClick(View v) {
		PropertyReference<Object>[] properties = DeveloperSettingsFragment.delegatedProperties;
		throw new IllegalStateException("Test Crash!");
	}
}
