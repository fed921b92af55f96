package app.ui.click;

import android.view.View;

public final class CrashTestClickListener
implements View.OnClickListener {
	/**
	 * Every click throws on purpose to produce a test crash.
	 */
	@Override public final void onClick(View v) {
		throw new IllegalStateException("Test Crash!");
	}
}
