/*
 * Immutable holder of left, top, right and bottom offsets with value-based equals, hashCode and
 * toString. Instances come from the constructor or the of factory. union, fromPlatform and
 * toPlatform convert through of or the platform Insets.of, so equality, not identity, is the
 * reliable way to compare.
 */
package ui.graphics;

import android.graphics.Insets;

public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);

    public final int left, top, right, bottom;

    public static final class PlatformHelper {
        public static Insets of(int n, int n2, int n3, int n4) {
            return Insets.of(n, n2, n3, n4);
        }
    }

    public Insets2(int n, int n2, int n3, int n4) {
        this.left = n;
        this.top = n2;
        this.right = n3;
        this.bottom = n4;
    }

    @Override
    public boolean equals(Object n) {
        if (this == n) {
            return true;
        }
        if (n == null || getClass() != n.getClass()) {
            return false;
        }
        Insets2 n2 = (Insets2) n;
        return this.bottom == n2.bottom && this.left == n2.left && this.right == n2.right && this.top == n2.top;
    }

    public int hashCode() {
        // Combines left, top, right and bottom with a multiplier of 31, so equal insets give equal
        // hashes, since equals compares the same four fields.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }

    /**
     * Takes the larger value for each edge. For example, (1,5,0,2) and (3,2,0,2) give (3,5,0,2),
     * and two all-zero inputs come back as EMPTY through of.
     */
    public static Insets2 union(Insets2 n, Insets2 n2) {
        return of(Math.max(n.left, n2.left), Math.max(n.top, n2.top), Math.max(n.right, n2.right), Math.max(n.bottom, n2.bottom));
    }

    // All-zero insets share the EMPTY instance.
    public static Insets2 of(int n, int n2, int n3, int n4) {
        if (n == 0 && n2 == 0 && n3 == 0 && n4 == 0) {
            return EMPTY;
        }
        return new Insets2(n, n2, n3, n4);
    }

    public static Insets2 fromPlatform(Insets n) {
        return of(n.left, n.top, n.right, n.bottom);
    }

    public final Insets toPlatform() {
        return PlatformHelper.of(this.left, this.top, this.right, this.bottom);
    }
}
