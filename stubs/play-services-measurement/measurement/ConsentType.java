package measurement;

public enum ConsentType {
    ANALYTICS_STORAGE
}
