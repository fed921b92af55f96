// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package androidx.compose.ui.platform;

/** Whether the analytics receiver is registered and enabled, once checked; null before. */
public final class x2_2 {
    public static Boolean e;
}
