package app.task;

/** A pending billing request that answers through its Callback. */
public interface CallbackHolder extends Callback {
}
