// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/DeferredTask.java, app/bridge/EventTask.java, app/bridge/SourceInfoRefreshForwarder.java
// name; only the members its callers use, written from them.
package app.bridge;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * The player's list of media sources: who is told when a source's info is refreshed, and who
 * collects the load events of every source in the list.
 */
public class MediaSourceRegistry {
    public final Object infoRefreshListener;
    public final MediaSourceEventListener eventCollector;

    public MediaSourceRegistry(Object infoRefreshListener, MediaSourceEventListener eventCollector) {
        this.infoRefreshListener = infoRefreshListener;
        this.eventCollector = eventCollector;
    }

    /** Hands one source's events on to the registry's collector. */
    public static class ForwardingListener {
        public final MediaSourceRegistry registry;

        public ForwardingListener(MediaSourceRegistry registry) {
            this.registry = registry;
        }
    }
}
