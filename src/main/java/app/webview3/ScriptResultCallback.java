package app.webview3;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback<String> {

    public ScriptResultCallback() { }

    // the script result is not used
    @Override
    public void onReceiveValue(String value) {
        // The value is discarded; the callback only satisfies evaluateJavascript-style APIs.
    }
}
