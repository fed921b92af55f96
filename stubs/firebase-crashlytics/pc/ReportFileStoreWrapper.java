package pc;

/** Holds a report file store for those who take it from a settings source. */
public final class ReportFileStoreWrapper {
    public final ReportFileStore store;

    public ReportFileStoreWrapper(ReportFileStore store) {
        this.store = store;
    }
}
