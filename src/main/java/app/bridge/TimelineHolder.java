/*
 * Gives access to a timeline and an accompanying manifest object.
 */
package app.bridge;

import androidx.media3.common.Timeline;

public interface TimelineHolder {
    Timeline getTimeline();

    Object getManifest();
}
