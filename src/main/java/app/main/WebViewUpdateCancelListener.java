/*
 * Dialog button handler that only logs the cancelled WebView update and takes no other action.
 */
package app.main;

import android.content.DialogInterface;

public final class WebViewUpdateCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        timber.log.Timber.i("WebView update canceled");
    }
}
