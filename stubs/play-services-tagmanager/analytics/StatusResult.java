// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
