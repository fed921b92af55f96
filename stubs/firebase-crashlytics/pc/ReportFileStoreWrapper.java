// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package pc;

/** Holds a report file store for those who take it from a settings source. */
public final class ReportFileStoreWrapper {
    public final ReportFileStore store;

    public ReportFileStoreWrapper(ReportFileStore store) {
        this.store = store;
    }
}
