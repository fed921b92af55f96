// Stand-in for the Play Billing Library, an internal type it keeps out of its public API: the type
// that app/task/MultiTaskRunnable.java names; only the members its callers use, written from them.
package app.task;

/** A pending billing request that answers through its Callback. */
public interface CallbackHolder extends Callback {
}
