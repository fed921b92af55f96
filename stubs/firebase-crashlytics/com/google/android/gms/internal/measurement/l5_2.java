package com.google.android.gms.internal.measurement;

/** What settings are parsed for; handed to the settings parsers. */
public interface l5_2 {
}
