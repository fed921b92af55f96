package analytics;

public abstract class NumericComparison {
    public abstract boolean greaterThan(double num1, double num2);
}
