package analytics;

/** Code rather than data: a statement may sit in a scope but is never read as a value. */
public abstract class Statement extends Value {
}
