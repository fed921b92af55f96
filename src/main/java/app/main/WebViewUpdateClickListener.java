/*
 * Dialog button handler that, on click, hands the Uri fixed at construction to the activity's
 * WebView updater to open; the dialog and button index are ignored.
 */
package app.main;

import android.content.DialogInterface;
import android.net.Uri;

import de.dorvonor.oneplatform.features.main.MainActivity;

public final class WebViewUpdateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Uri updateUri;

    public WebViewUpdateClickListener(MainActivity mainActivity, Uri uri) {
        this.activity = mainActivity;
        this.updateUri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.getWebViewUpdater().openUpdate(updateUri);
    }
}
