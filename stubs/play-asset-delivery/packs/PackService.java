package packs;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/** The asset pack service. */
public interface PackService {
    /** Tells the service which packs are installed (name to installed version). */
    Task sync(Map installedPacks);
}
