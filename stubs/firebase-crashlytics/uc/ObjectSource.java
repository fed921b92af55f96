package uc;

/** Hands out the settings-backed object it was built around. */
public interface ObjectSource {
    Object getSettingsWrapper();
}
