// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java names; only the members its callers
// use, written from them.
package measurement;

public enum Flags {
    GET_SESSION_ID
}
