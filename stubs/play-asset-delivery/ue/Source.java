package ue;

/** Supplies a value when asked. */
public interface Source<T> {
    T get();
}
