/*
 * Pairs a Node base, stored as Object, with a long position.
 */
package analytics;

import analytics.upload.Node;

public final class Slot {

    public Object base;
    public long position;

    public Slot(final Node base, final long position) {
        this.base = base;
        this.position = position;
    }
}
