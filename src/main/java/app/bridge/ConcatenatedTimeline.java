/*
 * Joins several child timelines into one by casting itself to MultiTimeline, whose arrays give
 * each child's first window index, first period index, timeline and uid. Each lookup finds the
 * child that owns a global index with a floor binary search, asks that child with a local index,
 * then shifts the answer back by the child's offset. Period and window uids become pairs of child
 * uid and child-local uid, and getPeriodByUid and getIndexOfPeriod split those pairs again through
 * childIndexByUid. Window navigation moves through children in plain or shuffled order, skips
 * empty children and handles repeat-all wrap-around at this level.
 */
package app.bridge;

import android.util.Pair;

import androidx.media3.common.Timeline;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.ShuffleOrder;

public abstract class ConcatenatedTimeline extends Timeline {

    /**
     * Its length is taken as the child count, so it must hold exactly one entry per child.
     */
    public final ShuffleOrder shuffleOrder;

    public final int childCount;
    /**
     * When true, repeat-one is widened to repeat-all and shuffle is ignored during navigation.
     */
    public final boolean isAtomic = false;

    public static final int DEFAULT_INDEX = 0;

    public ConcatenatedTimeline(ShuffleOrder shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {

        MultiTimeline me = (MultiTimeline) this;
        int[] firstPeriodIndices = me.firstPeriodIndices;
        // binarySearchFloor with the index plus one and an exclusive search finds the last child
        // whose first index is at most periodIndex, which skips empty children that share that
        // start. Example: firstPeriodIndices {0, 3, 3, 5} and periodIndex 3 search for 4, land on
        // child 2 and give local index 0.
        int childIndex = Util.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
        int firstWindowIndexInChild = me.firstWindowIndices[childIndex];
        int firstPeriodIndexInChild = firstPeriodIndices[childIndex];
        me.timelines[childIndex].getPeriod(periodIndex - firstPeriodIndexInChild, period, setIds);
        // The child fills windowIndex in its own numbering, so it is shifted into global
        // numbering.
        period.windowIndex += firstWindowIndexInChild;
        if (setIds) {
            Object uidFromChild = me.uids[childIndex];
            Object id = period.uid;
            // Fails with a NullPointerException if the child left the uid null, before it is
            // wrapped in the pair.
            id.getClass();
            period.uid = Pair.create(uidFromChild, id);
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object periodUid, Period period) {
        MultiTimeline me = (MultiTimeline) this;
        Pair periodUidPair = (Pair) periodUid;
        Object childUid = periodUidPair.first;
        Object childPeriodUid = periodUidPair.second;
        Integer index = me.childIndexByUid.get(childUid);
        // The uid must come from this timeline; an unknown child uid gives index -1, and the array
        // access below then throws.
        int childIndex = index == null ? -1 : index;
        int firstWindowIndexInChild = me.firstWindowIndices[childIndex];
        me.timelines[childIndex].getPeriodByUid(childPeriodUid, period);
        period.windowIndex += firstWindowIndexInChild;
        // The child wrote its own period uid, so the full pair passed in is restored.
        period.uid = periodUid;
        return period;
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }

        MultiTimeline me = (MultiTimeline) this;
        int[] firstWindowIndices = me.firstWindowIndices;
        int childIndex = Util.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = firstWindowIndices[childIndex];
        // Repeat-all (2) is passed to the child as off (0), so the child reports -1 at its end
        // instead of wrapping inside itself; repeat-one (1) is passed through unchanged.
        int nextWindowInChild = me.timelines[childIndex].getNextWindowIndex(windowIndex - firstWindowInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextWindowInChild != -1) {
            return firstWindowInChild + nextWindowInChild;
        }
        // Empty children have no windows, so the loop moves on until it reaches a non-empty child
        // or -1. Example: window counts {2, 0, 1} give firstWindowIndices {0, 2, 2}; from window
        // 1, child 1 is skipped and the result is 2 plus child 2's first window 0, so 2.
        int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && me.timelines[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return firstWindowIndices[nextChildIndex] + me.timelines[nextChildIndex].getFirstWindowIndex(shuffleModeEnabled);
        } else if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        } else {
            return -1;
        }
    }

    public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        // In shuffle mode the shuffle order gives the next child and returns -1 after its last
        // entry; otherwise it is the next index in sequence, or -1 after childCount - 1.
        return shuffleModeEnabled ? shuffleOrder.getNextIndex(childIndex) : childIndex < childCount - 1 ? childIndex + 1 : -1;
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }

        ShuffleOrder order = this.shuffleOrder;
        MultiTimeline me = (MultiTimeline) this;
        int[] firstWindowIndices = me.firstWindowIndices;
        int childIndex = Util.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = firstWindowIndices[childIndex];
        // Mirrors getNextWindowIndex: the child is asked without repeat-all, and wrap-around to
        // the last window happens here.
        int previousWindowInChild = me.timelines[childIndex].getPreviousWindowIndex(windowIndex - firstWindowInChild, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousWindowInChild != -1) {
            return firstWindowInChild + previousWindowInChild;
        } else {
            int previousChildIndex;
            if (shuffleModeEnabled) {
                previousChildIndex = order.getPreviousIndex(childIndex);
            } else if (childIndex > 0) {
                previousChildIndex = childIndex - 1;
            } else {
                previousChildIndex = -1;
            }

            // Skips empty children backward in the same order that was used to find
            // previousChildIndex.
            while (previousChildIndex != -1 && me.timelines[previousChildIndex].isEmpty()) {
                if (shuffleModeEnabled) {
                    previousChildIndex = order.getPreviousIndex(previousChildIndex);
                } else if (previousChildIndex > 0) {
                    --previousChildIndex;
                } else {
                    previousChildIndex = -1;
                }
            }

            if (previousChildIndex != -1) {
                return firstWindowIndices[previousChildIndex] + me.timelines[previousChildIndex].getLastWindowIndex(shuffleModeEnabled);
            } else {
                return repeatMode == 2 ? this.getLastWindowIndex(shuffleModeEnabled) : -1;
            }
        }
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there is no window.
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int firstChildInShuffledWindowTraversal = shuffleModeEnabled ? shuffleOrder.getFirstIndex() : 0;
        // Starts at the first child in the chosen order and walks forward past empty children; if
        // every child is empty the result is -1.
        while (((MultiTimeline) this).timelines[firstChildInShuffledWindowTraversal].isEmpty()) {
            firstChildInShuffledWindowTraversal = getNextChildIndex(firstChildInShuffledWindowTraversal, shuffleModeEnabled);
            if (firstChildInShuffledWindowTraversal == -1) {
                return -1;
            }
        }
        return ((MultiTimeline) this).firstWindowIndices[firstChildInShuffledWindowTraversal] + ((MultiTimeline) this).timelines[firstChildInShuffledWindowTraversal].getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int lastChildInShuffledWindowTraversal = shuffleModeEnabled ? shuffleOrder.getLastIndex() : childCount - 1;
        // Same walk, starting from the last child and moving backward.
        while (((MultiTimeline) this).timelines[lastChildInShuffledWindowTraversal].isEmpty()) {
            lastChildInShuffledWindowTraversal = shuffleModeEnabled ? shuffleOrder.getPreviousIndex(lastChildInShuffledWindowTraversal) : lastChildInShuffledWindowTraversal > 0 ? lastChildInShuffledWindowTraversal - 1 : -1;
            if (lastChildInShuffledWindowTraversal == -1) {
                return -1;
            }
        }
        return ((MultiTimeline) this).firstWindowIndices[lastChildInShuffledWindowTraversal] + ((MultiTimeline) this).timelines[lastChildInShuffledWindowTraversal].getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Uids not built by this timeline, or those with an unknown child uid, give -1 rather than
        // an exception.
        if (uid instanceof Pair) {
            Pair pair = (Pair) uid;
            Object childUid = pair.first;
            Object childPeriodUid = pair.second;
            MultiTimeline me = (MultiTimeline) this;
            Integer index = me.childIndexByUid.get(childUid);
            int childIndex;
            if (index == null) {
                childIndex = -1;
            } else {
                childIndex = index;
            }

            if (childIndex == -1) {
                return -1;
            }
            int firstPeriodIndexInChild = me.firstPeriodIndices[childIndex];
            int periodIndexInChild = me.timelines[childIndex].getIndexOfPeriod(childPeriodUid);
            int result = -1;
            if (periodIndexInChild != -1) {
                result = firstPeriodIndexInChild + periodIndexInChild;
            }

            return result;
        } else {
            return -1;
        }
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        MultiTimeline me = (MultiTimeline) this;
        int[] firstPeriodIndices = me.firstPeriodIndices;
        int childIndex = Util.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
        // Builds the same pair of child uid and child period uid that getPeriod sets when ids are
        // requested.
        return Pair.create(me.uids[childIndex], me.timelines[childIndex].getUidOfPeriod(periodIndex - firstPeriodIndices[childIndex]));
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        MultiTimeline me = (MultiTimeline) this;
        int[] firstWindowIndices = me.firstWindowIndices;
        int childIndex = Util.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowInChild = firstWindowIndices[childIndex];
        int firstPeriodInChild = me.firstPeriodIndices[childIndex];
        me.timelines[childIndex].getWindow(windowIndex - firstWindowInChild, window, defaultPositionProjectionUs);
        Object uidFromChild = me.uids[childIndex];
        // A child window with the single-window uid is identified by the child uid alone; any
        // other child window uid is paired with the child uid.
        if (!Window.SINGLE_WINDOW_UID.equals(window.uid)) {
            uidFromChild = Pair.create(uidFromChild, window.uid);
        }
        window.uid = uidFromChild;
        // Child period indices are shifted by the child's first period index, matching the
        // numbering used by getPeriod.
        window.firstPeriodIndex += firstPeriodInChild;
        window.lastPeriodIndex += firstPeriodInChild;
        return window;
    }
}
