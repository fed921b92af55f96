package analytics;

public final class Policy {
    public boolean active;

    public final boolean isActive() {
        return active;
    }
}
