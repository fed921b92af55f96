/*
 * Receives events and hands each one to an EventForwardTask on the holder's executor, passing the
 * event name both as received and with "+gtm" appended.
 */
package analytics;

import android.os.Bundle;

import measurement.EventListenerStub;

public final class GtmEventForwarder extends EventListenerStub {
    public final ExecutorHolder dispatcher;

    public GtmEventForwarder(ExecutorHolder aoService) {
        this.dispatcher = aoService;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        // Names that already end in "+gtm" are ignored, so the suffix is never appended twice.
        if (!str.endsWith("+gtm")) {
            this.dispatcher.executor.execute(
                    new EventForwardTask(this, str2, bundle, str.concat("+gtm"), j, str));
        }
    }
}
