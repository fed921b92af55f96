package app.perf;

public final class PerfDefaults {
    /**
     * Defaults to disabled.
     */
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
}
