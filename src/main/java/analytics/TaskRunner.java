/*
 * Runs one of several unrelated jobs, picked by caseId, against an untyped target, and also serves
 * as the status callback for the connection job. Case 0 checks the analytics setup (receivers,
 * service, permissions) and dispatches hits. Case 1 starts a connection with an ordered list of
 * strategies. Case 2 asks the bound service to dispatch hits. Case 3 promotes a store's latest
 * value. Case 4 cleans pack directories and marks stale versions. Any other id syncs installed
 * packs with a pack service. The target's runtime type must match the case, or the cast throws
 * ClassCastException.
 */
package analytics;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import analytics.CampaignReceiverCache;
import analytics.TaskHost;
import com.google.android.gms.common.internal.Preconditions;
import diagnostics.PackLogger;
import handlers.DefaultFailureHandler;
import inject.LazyProvider;
import timber.log.Timber;
import packs.PackLocation;
import packs.PackService;
import packs.PackStorage;
import packs.PackSync;
import store.ValueStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class TaskRunner implements Runnable, StatusCallback {

    /**
     * Selects the branch in run(); the ServiceState constructor fixes it at 1, so run() and
     * onResult() agree on the target type.
     */
    public final int caseId;
    public final Object target;

    public TaskRunner(int id, Object arg) {
        this.caseId = id;
        this.target = arg;
    }

    public TaskRunner(ServiceState arg) {
        this.caseId = 1;
        this.target = arg;
    }

    @Override
    public final void onResult(StatusResult result) {
        // Success is a reference comparison with Status.RESULT_SUCCESS, so any other status object
        // goes to the failure task. Both tasks run on the state's callback executor rather than
        // the calling thread.
        boolean success = (result.status == Status.RESULT_SUCCESS);
        Object obj = this.target;
        if (success) {
            ((ServiceState) obj).callbackExecutor.execute(new SuccessTask(((ServiceState) obj), result));
        } else {
            ((ServiceState) obj).callbackExecutor.execute(new FailureTask(((ServiceState) obj)));
        }
    }

    @Override
    public final void run() {
        boolean vb;
        switch (this.caseId) {
            case 0:
                AnalyticsBackend analytics = (AnalyticsBackend) this.target;
                analytics.flushLogs();
                analytics.getConfig();
                String receiverEnabledKey = "com.google.android.gms.analytics.AnalyticsReceiver";
                TaskHost.flush();
                Context content = ((ContextConfig) analytics.target).context;
                Preconditions.checkNotNull(content);
                // The receiver check result is cached in a static Boolean, where null means not
                // yet checked; later runs reuse the cached value instead of querying the package
                // manager again.
                Boolean b = androidx.compose.ui.platform.x2_2.e;
                if (b != null) {
                    vb = b;
                } else {
                    boolean receiverEnabled = ComponentChecker.isReceiverEnabled(content, receiverEnabledKey, false);
                    androidx.compose.ui.platform.x2_2.e = vb = receiverEnabled;
                }
                // A missing receiver is only a warning, and the service check runs only when the
                // receiver is enabled, so at most one of these two messages is logged.
                if (!vb) {
                    analytics.logWarning("AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions.");
                } else if (!ServiceChecker.isServiceEnabled(content)) {
                    analytics.logError("AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions.");
                }
                // The campaign receiver check uses the same lazy static cache, with its own field.
                Boolean v = CampaignReceiverCache.enabled;
                if (v != null) {
                    vb = v;
                } else {
                    boolean receiverEnabled = ComponentChecker.isReceiverEnabled(content, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
                    CampaignReceiverCache.enabled = vb = receiverEnabled;
                }
                if (!vb) {
                    analytics.logWarning("CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions.");
                }
                analytics.getLogSink().reset();
                PackageManagerWrapper networkStateWrapper = Wrappers.packageManager(analytics.getContext());
                // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when the permission
                // is held. Any other result flushes logs, sets disabled, resets the dispatcher and
                // dispatches pending hits. The two permission checks are independent, so missing
                // both runs these steps twice.
                if (networkStateWrapper.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                    analytics.logError("Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analytics.flushLogs();
                    TaskHost.flush();
                    analytics.disabled = true;
                    analytics.dispatcher.reset();
                    analytics.dispatchPendingHits();
                }
                PackageManagerWrapper internetWrapper = Wrappers.packageManager(analytics.getContext());
                if (internetWrapper.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
                    analytics.logError("Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analytics.flushLogs();
                    TaskHost.flush();
                    analytics.disabled = true;
                    analytics.dispatcher.reset();
                    analytics.dispatchPendingHits();
                }
                if (ServiceChecker.isServiceEnabled(analytics.getContext())) {
                    analytics.logVerbose("AnalyticsService registered in the app manifest and enabled");
                } else {
                    analytics.getConfig();
                    analytics.logWarning("AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions.");
                }
                // Dispatch is scheduled only when analytics is still enabled and the store holds
                // at least one hit; dispatchPendingHits then runs in every case.
                if (!analytics.disabled) {
                    analytics.getConfig();
                    if (!(analytics.store.getHitCount() == 0)) {
                        analytics.scheduleDispatch();
                    }
                }
                analytics.dispatchPendingHits();
                return;
            case 1:
                // The connection job requires connectionState 1; otherwise checkState throws
                // IllegalStateException.
                Preconditions.checkState(((ServiceState) this.target).connectionState == 1);
                ArrayList<Integer> queueStrategies = new ArrayList<>();
                ((ServiceState) this.target).forbidden = false;
                ConnectionRegistry registry = ConnectionRegistry.getInstance();
                // When the registry is in state 2 under this name, only strategy 0 is queued.
                // Otherwise a positive FORBIDDEN_COUNT preference (negatives clamp to 0) puts 1
                // before 0, and 2 is always last. For example, a count of 3 gives [1, 0, 2] and a
                // count of 0 gives [0, 1, 2].
                if (registry.state == 2 && registry.name.equals(((ServiceState) this.target).name)) {
                    queueStrategies.add(0);
                } else {
                    ((ServiceState) this.target).forbidden = Math.max(0L, ((ServiceState) this.target).preferences.getSharedPreferences().getLong("FORBIDDEN_COUNT", 0L)) > 0;
                    if (!((ServiceState) this.target).forbidden) {
                        queueStrategies.add(0);
                        queueStrategies.add(1);
                    } else {
                        queueStrategies.add(1);
                        queueStrategies.add(0);
                    }
                    queueStrategies.add(2);
                }
                ServiceState state = (ServiceState) this.target;
                // Hands over this runner as the connector's StatusCallback, along with the state's
                // name, settings, params and preferences.
                state.connector.start(state.name, state.settings, state.params, queueStrategies, this, state.preferences);
                return;
            case 2:
                Timber.v("App's UI deactivated. Dispatching hits.");
                ServiceHelper analyticsHelper = ((UiLifecycleListener) this.target).manager.serviceHelper;
                // Dispatch is tried only while the helper is connected. A RemoteException is
                // logged and swallowed, and nothing happens when disconnected.
                if (analyticsHelper.isConnected()) {
                    try {
                        analyticsHelper.service.dispatchHits();
                        return;
                    } catch (RemoteException e) {
                        Timber.e(e, "Error calling service to dispatch pending events");
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                ValueStore kvStore = (ValueStore) this.target;
                // Promotes the latest value to current by assigning the reference.
                kvStore.current = kvStore.latest;
                return;
            case 4:
                PackStorage extractedResourceManager = (PackStorage) target;
                // Directories whose listFiles() returns null are skipped. For the others, when the
                // provider's version differs from getLatestVersion, an empty stale.tmp is created
                // in that version's folder; for example, provider 5 and latest 4 create
                // <dir>/4/stale.tmp. Each child directory is then cleaned.
                for (File file : extractedResourceManager.getPackDirectories()) {
                    if (file.listFiles() != null) {
                        PackStorage.cleanUp(file);
                        long lastModifiedRecursive = PackStorage.getLatestVersion(file, false);
                        if (extractedResourceManager.versionProvider.getVersion() != lastModifiedRecursive) {
                            File staleTmpFile = new File(new File(file, String.valueOf(lastModifiedRecursive)),
                                    "stale.tmp");
                            try {
                                staleTmpFile.createNewFile();
                            } catch (IOException unused) {
                                PackStorage.logger.warn("Could not write staleness marker.", new Object[0]);
                            }
                        }
                        for (File packDir : file.listFiles()) {
                            PackStorage.cleanUp(packDir);
                        }
                    }
                }
                return;

            default:
                PackSync withExtraObj = (PackSync) this.target;
                PackService service = (PackService) withExtraObj.serviceProvider.get();
                PackStorage storage = withExtraObj.storage;
                HashMap hashMap = new HashMap();
                PackLogger logger = PackStorage.logger;
                // Maps each pack directory name to its location; packs with no stored path or no
                // assets subdirectory are left out.
                HashMap<String, PackLocation> packIdToDirectoryInfo = new HashMap<>();
                try {
                    for (File file : storage.getPackDirectories()) {
                        String packPath = storage.getPackPath(file.getName());
                        PackLocation location;
                        if (packPath != null) {
                            File assetsFile = new File(packPath, "assets");
                            if (assetsFile.isDirectory()) {
                                // getCanonicalPath may throw IOException, which is caught outside
                                // the loop.
                                location = new PackLocation(packPath, 0, assetsFile.getCanonicalPath());
                            } else {
                                logger.warn("Failed to find assets directory: %s", assetsFile);
                                location = null;
                            }
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            packIdToDirectoryInfo.put(file.getName(), location);
                        }
                    }
                } catch (IOException e) {
                    // An IOException ends the scan early, but packs located so far are still
                    // synced below.
                    logger.warn("Could not process directory while scanning installed packs: %s", e);
                }
                for (String resName : packIdToDirectoryInfo.keySet()) {
                    hashMap.put(resName, storage.getPackInfo(resName));
                }
                // Sends a map from pack name to pack info for each located pack. On success an
                // AssetCallback on storage runs, and on failure the shared default handler runs,
                // each on an executor taken from the provider.
                Task packSyncTask = service.sync(hashMap);
                LazyProvider executorProvider = withExtraObj.executorProvider;
                Executor executor = (Executor) executorProvider.get();
                packSyncTask.addOnSuccessListener(executor, new AssetCallback(storage));
                Executor failureExecutor = (Executor) executorProvider.get();
                packSyncTask.addOnFailureListener(failureExecutor, DefaultFailureHandler.INSTANCE);
                return;
        }
    }
}
