/*
 * Plugs a strict greater-than test into the numeric comparison base, so equal values give false.
 */
package analytics;

public final class GreaterThanComparison extends NumericComparison {
    @Override
    public final boolean greaterThan(double num1, double num2) {
        return num1 > num2;
    }
}
