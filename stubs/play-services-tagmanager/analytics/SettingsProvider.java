package analytics;

/** Holds the settings value the script reads through OwnerFunction. */
public final class SettingsProvider {
    public Object value;
}
