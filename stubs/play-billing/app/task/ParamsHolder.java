package app.task;

/** The parameters a billing request was built from; the request itself sends only its extras. */
public final class ParamsHolder {
}
