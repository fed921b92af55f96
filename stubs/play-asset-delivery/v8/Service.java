package v8;

/** A service a module provides. */
public interface Service {
}
