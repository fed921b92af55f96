package analytics;

/** Base of the script built-ins. */
public abstract class BaseFunction implements Function {
}
