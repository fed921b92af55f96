/*
 * Bundles many single-method callback interfaces into one class: each instance stores an int kind
 * and one captured target, and every override casts that target to the type its caller expects and
 * forwards the call. Only b reads kind to pick a branch; the other methods ignore it, so an
 * instance must be built with a target whose type matches the interface it will be called through.
 * The overrides share no state beyond these two final fields, so one instance can be called any
 * number of times.
 */
package app.bridge;

import android.os.RemoteException;
import android.util.Log;

import androidx.media3.common.m_2;
import androidx.media3.common.q_2;
import androidx.preference.Preference;

import app.main.MainState;
import app.main.MainViewModel;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.main.MainActivity;
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment;

import f6.n2;
import f6.q2_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.bridge.k1_2;
import app.bridge.m0_2;

/** Shared callback implementation; {@code kind} selects the behaviour where one method serves several callers. */
public final class CallbackAdapter implements i4.k_2.a_2, n4.e_2.a_2, f6.i1_2.c_2, i4.k_2.b_2, q2_2.d_2, ue.a_2.a_3, cb.f_2, com.pushwoosh.inapp.f.a_2.d_2, a3.p_2, Preference.e_2, ho.n_2.b_2 {
    /**
     * Selects the branch in b; set once at construction and ignored by the other methods.
     */
    public final int kind;
    /**
     * Captured receiver or value; each method casts it to its own expected type, so a mismatched
     * type fails with ClassCastException on first use.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final cb.g_2 a(Object obj) {
        // Asks two members of the config for a task each, combines them with cb.j_2.g, and chains
        // a p4.c0_2 continuation that receives the config and both original tasks, using config.b
        // as the first argument of the chaining call.
        pf.a_2 config = (pf.a_2) this.target;
        cb.g_2<qf.d_2> firstTask = config.c.b();
        cb.g_2<qf.d_2> secondTask = config.d.b();
        return cb.j_2.g(firstTask, secondTask).g(config.b, new p4.c0_2(config, firstTask, secondTask));
    }

    @Override
    public final void b(Object obj) {
        // Kinds 0, 1, 2 and 5 each have their own branch; 3, 4 and any other value (for example 7)
        // fall into the default branch.
        switch (this.kind) {
            case 0:
                ((q_2.c_2) obj).e0(((k1_2) this.target).i.d);
                return;
            case 1:
                ((q_2.c_2) obj).q(((m0_2) this.target).N);
                return;
            case 2:
                ((q_2.c_2) obj).c((androidx.media3.common.z_2) this.target);
                return;
            case 3:
            case 4:
            default:
                ((q_2.c_2) obj).M(4, ((f6.r1_2.d_2) this.target).a.R);
                return;
            case 5:
                ((q_2.c_2) obj).q((m_2) this.target);
                return;
        }
    }

    @Override
    public final boolean check() {
        // Result is whatever the target's b() returns.
        return ((com.pushwoosh.internal.utils.b_2) this.target).b();
    }

    @Override
    public final void g(n2.c_2 callback, int i) {
        androidx.media3.common.f_2 current = ((q2_2) this.target).s.p;
        // The index argument is not used; each call only triggers callback.l().
        callback.l();
    }

    @Override
    public final void i(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        // Requests the settings-to-appearance action through the object da.a_2.A returns for the
        // fragment.
        da.a_2.A(settingsFragment).q(new h6.a_2(R.id.action_settingsFragment_to_appearanceFragment));
    }

    @Override
    public final boolean j() {
        MainActivity mainActivity = (MainActivity) this.target;
        int stability = MainActivity.stability;
        // True exactly while the view model's current state is MainState.Loading, and false for
        // any other state.
        return ((MainViewModel) mainActivity.viewModel.getValue()).state.getValue() instanceof MainState.Loading;
    }

    @Override
    public final void l(ue.b_2 provider) {
        yd.a_2 proxy = (yd.a_2) this.target;
        da.a_2 logger = da.a_2.i;
        logger.z("AnalyticsConnector now available.");
        rd.a_2 connector = (rd.a_2) provider.get();
        w0.j_2 eventLogger = new w0.j_2(connector);
        yd.b_2 listener = new yd.b_2();
        // Tries the "clx" origin first; a null handle means the registration was refused.
        rd.b_2 handle = connector.e("clx", listener);
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message is only written when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // Falls back to the "crash" origin; success here triggers the warning below.
            handle = connector.e("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Reached with a non-null handle from either origin.
        if (handle != null) {
            logger.z("Registered Firebase Analytics listener.");
            g0.u1_2 breadcrumbSource = new g0.u1_2(5);
            ae.c_2 blockingLogger = new ae.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // Replays the breadcrumbs buffered in proxy.c into the new source and then installs
            // the source and logger on both listener and proxy under the proxy's monitor, so other
            // code locking the proxy sees the old pair or the new pair, never a mix.
            synchronized (proxy) {
                for (be.a_2 breadcrumb : (ArrayList<be.a_2>) proxy.c) {
                    breadcrumbSource.g(breadcrumb);
                }
                listener.b = breadcrumbSource;
                listener.a = blockingLogger;
                proxy.b = breadcrumbSource;
                proxy.a = blockingLogger;
            }
        } else {
            // Both registration attempts returned null, so nothing is installed and the proxy
            // keeps its current fields.
            logger.P("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final void n(f6.l_2 controller, int i) throws RemoteException {
        // Forwards the target session's c with the caller's index unchanged.
        controller.w0(((f6.i1_2) this.target).c, i);
    }

    @Override
    public final void o(Object obj, androidx.media3.common.h_2 flags) {
        f6.r1_2 source = (f6.r1_2) this.target;
        q_2.c_2 listener = (q_2.c_2) obj;
        // Wraps the flags in q_2.b_2 before passing them with the source's b field to listener.K.
        listener.K(source.b, new q_2.b_2(flags));
    }
}
