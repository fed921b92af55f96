/*
 * Carries screen width, height and language, merges only the fields that are set into another
 * instance, and renders them as a debug string.
 */
package analytics;

import android.text.TextUtils;

import java.util.HashMap;

import analytics.MeasurementData;

/**
 * A typed parameter map of key/value pairs that describes the screen parameters
 * of the device.
 */
public final class ScreenParams extends MeasurementData {

    /**
     * Screen dimensions.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Language, e.g. en-us, en-uk ...
     */
    public String language;

    @Override
    public final void copyTo(MeasurementData target) {
        ScreenParams screenParams = (ScreenParams) target;
        // Zero width or height and a null or empty language count as unset and are skipped, so
        // they never erase the target's values; for example, width 0 and height 1920 copies only
        // the height.
        if (this.screenWidth != 0) {
            screenParams.screenWidth = this.screenWidth;
        }
        if (this.screenHeight != 0) {
            screenParams.screenHeight = this.screenHeight;
        }
        if (!TextUtils.isEmpty(this.language)) {
            screenParams.language = this.language;
        }
    }

    public final String toString() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("language", this.language);
        // Color depth and viewport size are not tracked, so the debug output always reports them
        // as 0.
        hashMap.put("screenColors", 0);
        hashMap.put("screenWidth", this.screenWidth);
        hashMap.put("screenHeight", this.screenHeight);
        hashMap.put("viewportWidth", 0);
        hashMap.put("viewportHeight", 0);
        return toDebugString(0, hashMap);
    }
}
