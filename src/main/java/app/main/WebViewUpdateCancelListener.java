package app.main;

import android.content.DialogInterface;

import de.dorvonor.oneplatform.features.main.MainActivity;

/**
 * Only logs the cancellation. Neither the dialog nor the button index is used.
 */
public final class WebViewUpdateCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int noValue = MainActivity.NO_VALUE;
        timber.log.Timber.i("WebView update canceled");
    }
}
