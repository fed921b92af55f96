package androidx.compose.ui.platform;

/** Whether the analytics receiver is registered and enabled, once checked; null before. */
public final class x2_2 {
    public static Boolean e;
}
