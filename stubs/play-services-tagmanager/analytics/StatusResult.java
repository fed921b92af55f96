package analytics;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
