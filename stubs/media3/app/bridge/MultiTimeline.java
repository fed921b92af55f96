// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/ConcatenatedTimeline.java names; only the members its callers use, written from them.
package app.bridge;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.HashMap;

/**
 * The child tables a ConcatenatedTimeline reads: one entry per child timeline, with the global
 * index of its first window and first period, its uid, and the child index for each uid.
 */
public abstract class MultiTimeline extends ConcatenatedTimeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    public final int[] firstWindowIndices;
    public final int[] firstPeriodIndices;
    public final HashMap<Object, Integer> childIndexByUid;

    public MultiTimeline(ShuffleOrder shuffleOrder, Timeline[] timelines, Object[] uids, int[] firstWindowIndices,
            int[] firstPeriodIndices, HashMap<Object, Integer> childIndexByUid) {
        super(shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        this.firstWindowIndices = firstWindowIndices;
        this.firstPeriodIndices = firstPeriodIndices;
        this.childIndexByUid = childIndexByUid;
    }
}
