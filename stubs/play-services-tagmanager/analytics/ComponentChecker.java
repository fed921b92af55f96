// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ComponentChecker {
    /** True when the app declares the receiver, it is enabled and, if required, exported. */
    public static boolean isReceiverEnabled(Context context, String className, boolean requireExported) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            return info.enabled && (!requireExported || info.exported);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
