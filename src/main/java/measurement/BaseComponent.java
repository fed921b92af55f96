package measurement;

/** A part of the measurement app; it reaches the other parts through app. */
public abstract class BaseComponent {
    public final Checks app;

    public BaseComponent(Checks app) {
        this.app = app;
    }
}
