/*
 * Holds a boxed Long constant equal to the largest long value.
 */
package app.crash;

public final class Limits {
    public static final Long maxLong = Long.MAX_VALUE;
}
