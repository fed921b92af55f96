package zc;

/** Drops whatever is not named in the given list. */
public interface ObjectConsumer {
    void deleteUnlisted(Object names);
}
