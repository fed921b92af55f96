/*
 * Runs one posted action chosen by kind. Kind 0 forwards a load-completed event to the registry's
 * event collector. Kind 1 hands a load event to a MediaSourceEventListener along with the
 * dispatcher's window index and period id. Any other kind schedules an event through a named
 * transport backend and reports the outcome to the callback rather than throwing it.
 */
package app.bridge;

import android.util.Pair;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.logging.Logger;

import analytics.QueuedAction;
import backend.Backend;
import mediasource.LoadData;
import mediasource.LoadInfo;
import runtime.EventContext;
import runtime.EventRecord;
import runtime.PackedEvent;
import scheduling.EventScheduler;
import transport.ScheduleCallback;

/** Runs one of three posted actions; {@link #kind} selects which. */
public final class EventTask implements java.lang.Runnable {
    public final int kind;

    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;
    public final java.lang.Object fourth;

    public EventTask(java.lang.Object first, java.lang.Object second, java.lang.Object third, java.lang.Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                    MediaSourceRegistry.ForwardingListener listener = (MediaSourceRegistry.ForwardingListener) first;
                    // The Pair holds the Integer and the MediaPeriodId, in that order.
                    Pair ids = (Pair) second;
                    LoadInfo loadInfo = (LoadInfo) third;
                    LoadData loadData = (LoadData) fourth;
                    listener.registry.eventCollector.onLoadCompleted((Integer) ids.first, (MediaSource.MediaPeriodId) ids.second, loadInfo, loadData);
                    return;
            }
            case 1: {
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
                    MediaSourceEventListener listener = (MediaSourceEventListener) second;
                    LoadInfo loadInfo = (LoadInfo) third;
                    LoadData loadData = (LoadData) fourth;
                    listener.Y(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadInfo, loadData);
                    return;
            }
            default: {
                EventScheduler scheduler = (EventScheduler) first;
                EventContext context = (EventContext) second;
                ScheduleCallback callback = (ScheduleCallback) third;
                EventRecord event = (EventRecord) fourth;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Backends are looked up by the context's backend name; null means none is
                    // registered under that name.
                    Backend backend = scheduler.backendRegistry.get(context.getBackendName());
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                        logger.warning(message);
                        // A missing backend is reported as an IllegalArgumentException through the
                        // callback, not thrown.
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event first, and only the decorated form goes
                        // into the critical section.
                        PackedEvent decorated = backend.decorate(event);
                        // The QueuedAction runs inside the scheduler guard's critical section;
                        // success is reported with a null error only after it returns.
                        scheduler.guard.runCriticalSection(new QueuedAction(3, scheduler, context, decorated));
                        callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                }
                return;
            }
        }
    }
}
