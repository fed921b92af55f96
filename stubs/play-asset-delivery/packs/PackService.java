// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package packs;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/** The asset pack service. */
public interface PackService {
    /** Tells the service which packs are installed (name to installed version). */
    Task sync(Map installedPacks);
}
