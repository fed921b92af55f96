/*
 * Holds four strings describing an app and merges them into another instance one field at a time.
 * copyTo casts its target to AppInfo and copies only non-empty values, so null or empty fields
 * never overwrite what the target already holds. toString passes the fields, keyed by name, to
 * toDebugString.
 */
package analytics;

import android.text.TextUtils;

public final class AppInfo extends MeasurementData {
    public String appName;
    public String appVersion;
    public String appId;
    public String appInstallerId;
    
    @Override public final String toString() {
        java.util.Map<String, Object> subfields = new java.util.HashMap<>();
        subfields.put("appName", appName);
        subfields.put("appVersion", appVersion);
        subfields.put("appId", appId);
        subfields.put("appInstallerId", appInstallerId);
        return toDebugString(0, subfields);
    }

    @Override
    public final void copyTo(MeasurementData other) {
        // Throws ClassCastException if other is not an AppInfo.
        copyNonEmptyTo((AppInfo) other);
    }

    // Copies every non-empty field into other
    public final void copyNonEmptyTo(AppInfo other) {
        if (!TextUtils.isEmpty(appName)) {
            other.appName = appName;
        }
        if (!TextUtils.isEmpty(appVersion)) {
            other.appVersion = appVersion;
        }
        if (!TextUtils.isEmpty(appId)) {
            other.appId = appId;
        }
        if (!TextUtils.isEmpty(appInstallerId)) {
            other.appInstallerId = appInstallerId;
        }
    }
}
