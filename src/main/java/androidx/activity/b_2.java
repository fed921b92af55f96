/*
 * Runs one of several unrelated chores on whatever object it was built with, so a single Runnable
 * type can be posted to a handler or executor for many call sites. The constructor only stores the
 * code and the target. All pairing between the two is checked at run time by a cast, so a target
 * of the wrong type fails with ClassCastException only when run is called. Every case finishes
 * inside run without handing a value back to the caller.
 */
package androidx.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.u_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.pushwoosh.inapp.view.RichMediaWebActivity;

import f6.i1_2;

import java.util.Arrays;

import nf.m_2;

import wm.s_2;

/**
 * Runnable that performs one of several small tasks, chosen by {@code a}, on the object {@code b}.
 */
public final class b_2 implements Runnable {
    /**
     * Codes 0 to 6 pick the named cases, and any other value, negative ones included, falls to the
     * default branch, which casts the target to in.a_2.
     */
    public final int a;
    public final Object b;

    public b_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
            switch (a) {
                case 0:
                    ((ComponentActivity)b).invalidateMenu();
                    return;
                case 1:
                    i1_2 connectionOwner = (i1_2)b;
                    i1_2.d_2 serviceConnection = connectionOwner.k;
                    // Clearing k after unbinding means a second run skips unbindService, which on
                    // Android throws IllegalArgumentException for a connection that is no longer
                    // bound.
                    if (serviceConnection != null) {
                        connectionOwner.d.unbindService(serviceConnection);
                        connectionOwner.k = null;
                    }
                    // This clear runs whether or not a connection was held.
                    connectionOwner.c.b.clear();
                    return;
                case 2:
                    p6.k_2 tracker = (p6.k_2)b;
                    // The locks are taken in a fixed order, tracker.l first and then the observed
                    // object, so taking them in the reverse order elsewhere could deadlock.
                    synchronized (tracker.l) {
                        tracker.g = false;
                        p6.k_2.b_2 observed = tracker.i;
                        synchronized (observed) {
                            // Every entry of observed.b becomes false before d is set, so a reader
                            // that holds the same lock sees the reset and the flag together.
                            Arrays.fill(observed.b, false);
                            observed.d = true;
                            s_2 unit = s_2.a;
                        }
                        return;
                    }
                case 3:
                    jn.k_2.f((p6.o_2)b, "this$0");
                    throw null;
                case 4:
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging)b;
                    Context context = firebaseMessaging.d;
                    Context applicationContext = context.getApplicationContext();
                    // The flag is read from the application context when one exists, otherwise
                    // from the given context, and defaults to false. Once it is true, this case
                    // does nothing.
                    if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                        // Delegation stays true unless the manifest metadata holds the key,
                        // including when the package manager or ApplicationInfo is null or the
                        // package lookup throws NameNotFoundException.
                        boolean delegationEnabled = true;
                        try { Context appContext = context.getApplicationContext();
                            PackageManager packageManager = appContext.getPackageManager();
                            delegationEnabled = true;
                            if (packageManager != null) {
                                // 128 is PackageManager.GET_META_DATA. Without it, metaData would
                                // be null and the key could never be found.
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                                delegationEnabled = true;
                                if (applicationInfo != null) {
                                    BaseBundle metaData = applicationInfo.metaData;
                                    if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                        delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        boolean atLeastQ = true;
                        // API level 29 is Android 10. Only at that level or higher is u_2 built
                        // and run, synchronously on the current thread.
                        if (Build.VERSION.SDK_INT < 29) atLeastQ = false;
                        if (atLeastQ != true) {
                            cb.j_2.e(null);
                        } else { cb.h_2 taskSource = new cb.h_2<>();
                            new u_2(context, delegationEnabled, taskSource).run();
                        }
                        return;
                    }
                    return;
                case 5:
                    AppStartTrace appStartTrace = (AppStartTrace)b;
                    // p is set only on the first run, so the metric is built and handed to h at
                    // most once per AppStartTrace.
                    if (appStartTrace.p == null) {
                        appStartTrace.c.getClass();
                        appStartTrace.p = new mf.i_2();
                        m_2.a_2 metricBuilder = m_2.R();
                        metricBuilder.y("_experiment_preDrawFoQ");
                        metricBuilder.w(appStartTrace.f().a);
                        mf.i_2 startTime = appStartTrace.f();
                        mf.i_2 preDrawTime = appStartTrace.p;
                        startTime.getClass();
                        // The recorded value is the difference of the two b fields, for example a
                        // start of 1000 and a pre-draw of 1250 give 250.
                        metricBuilder.x(preDrawTime.b - startTime.b);
                        m_2 metric = metricBuilder.p();
                        m_2.a_2 traceBuilder = appStartTrace.e;
                        traceBuilder.t(metric);
                        appStartTrace.h(traceBuilder);
                    }
                    return;
                case 6:
                    RichMediaWebActivity.d((RichMediaWebActivity)b);
                    return;
                default:
                    in.a_2 function = (in.a_2)b;
                    jn.k_2.f(function, "$tmp0");
                    function.J();
                    return;
            }
        }
}
