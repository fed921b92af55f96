/*
 * Wraps an Android Bundle and fills it with string entries through set.
 */
package app.analytics4;

import android.os.Bundle;

public final class BundleBuilder {
    public final Bundle bundle = new Bundle();

    public final void set(String key, String value) {
        bundle.putString(key, value);
    }
}
