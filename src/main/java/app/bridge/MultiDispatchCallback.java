/*
 * Implements many single-method callbacks in one class. Each method casts the captured target to
 * the type it needs and acts on it, covering player and session calls, billing results,
 * navigation, insets, HTTP log masking, corner scaling, cursor reading and display refresh rates.
 * Only invoke reads kind; every other method works the same whatever its value. The target must
 * have the type the called method expects, or the cast throws.
 */
package app.bridge;

import android.database.Cursor;
import android.graphics.RectF;
import android.view.Display;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.media3.common.Player;
import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;

import billing.BillingDataSource;
import billing.BillingState;
import app.task.BillingResult;
import billing.BillingLoggingKt;
import collections.Iterables;
import compat.WindowInsetsData;
import app.config.HttpClientConfig;
import app.di2.AuthModule;
import directions.ActionDirections;
import dropped.DroppedEvent;
import eventstore.EventStore;
import geometry.Rects;
import httplog.LoggingInterceptor;
import insets.InsetsListener;
import insets.ViewPadding;
import logging.Logger;
import modules.ModuleDefinition;
import navigation.NavHelper;
import platform.HttpPlatform;
import app.podcast.player.PodcastPlayerImpl;
import session.CommandRouter;
import session.ControllerCore;
import session.PlayerWrapper;
import session.SessionError;
import session.SessionHost;
import session.SessionImpl;
import session.SessionState;
import shape.Corner;
import shape.RelativeCorner;
import shape.ShapeModel;
import tasks.CompletionListener;
import tasks.PendingTask;
import text.Cues;
import transport.EncodingType;
import util.ListenerList;
import util.Logging;
import util.ValueConsumer;
import video.FrameRateTracker;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

/**
 * Shared implementation of several single-method callbacks; {@link #target} holds the captured
 * object and {@link #kind} selects the behaviour of {@link #invoke}.
 */
public final class MultiDispatchCallback implements PlaybackLoop.UpdateListener, ListenerList.Event,
        FrameRateTracker.DisplayMonitor.Listener, CommandRouter.Callback, SessionImpl.ControllerTask, ControllerCore.PlayerAction,
        ControllerCore.SessionCall, EventStore.CursorFunction,
        ShapeModel.CornerOperator, CompletionListener,
        LoggingInterceptor.Sink, InsetsListener,
        Preference.e_2 {
    public final int kind;
    public final Object target;

    public MultiDispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hands the player to the consumer held in target; the controller is not used.
     */
    @Override public final void runOnPlayer(PlayerWrapper player, SessionHost.ControllerInfo controller) {
        ValueConsumer consumer = (ValueConsumer) target;
        consumer.accept(player);
    }

    @Override public final void onPurchasesUpdated(BillingResult br, List list) {
        BillingDataSource dataSource = (BillingDataSource) target;
        kotlinx.coroutines.flow.i1_2 purchaseEvents = dataSource.purchaseEvents;
        ArrayList products;
        // A null list gives null products, while an empty list gives an empty one.
        if (list != null) {
            products = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Each purchase adds the items from its a() to a single flat list that spans all
                // purchases.
                Iterables.addAll(((Purchase) iterator.next()).a(), products);
            }
        } else {
            products = null;
        }
        // Play Billing response code 0 means OK, so only it counts as success; 1, 5 and 7 are user
        // cancelled, developer error and item already owned.
        boolean success = br.responseCode == 0;
        purchaseEvents.d(new BillingState.PurchasesUpdated(products, success));
        BillingLoggingKt.log(br, "onPurchasesUpdated with " + (list != null), 3);
        int responseCode = br.responseCode;
        if (responseCode == 0) {
            if (list != null) {
                // Purchases are processed only on success and only with a non-null list.
                dataSource.processPurchases(list);
            }
        } else if (responseCode == 1) {
            Logger.INSTANCE.log("onPurchasesUpdated: User canceled the purchase");
        } else if (responseCode == 5) {
            Logger.INSTANCE.log("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.");
        } else if (responseCode == 7) {
            Logger.INSTANCE.log("onPurchasesUpdated: The user already owns this item");
        }
        // The in-progress flag is cleared for every response code, including errors.
        dataSource.purchaseInProgress.setValue(Boolean.FALSE);
    }

    @Override public final void onEvent(SessionHost.ControllerCallback playback, int edge) {
        // Nothing to notify.
    }

    @Override public final void i(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) target;
        // Navigates from the settings fragment to the settings status destination through the
        // fragment's nav controller.
        NavHelper.findNavController(fragment).q(new ActionDirections(R.id.action_to_settingsStatusFragment));
    }

    @Override public final Object onQueryProducts(SessionImpl session, SessionHost.ControllerInfo controller, int st) {
        // Ignores st and forwards the captured list as the media items for the controller.
        return session.onSetMediaItems(controller, (List) target);
    }

    @Override public final void onViewBound(View view, WindowInsetsData insets, ViewPadding padding) {
        PodcastPlayerImpl playerImpl = (PodcastPlayerImpl) target;
        // The bottom inset from computeBottomInset becomes the view's bottom margin in the
        // collapsed constraint set only.
        int computedHeight = PodcastPlayerImpl.computeBottomInset(view, insets);
        playerImpl.binding.motionLayout.getConstraintSet(R.id.collapsed).setMargin(view.getId(), ConstraintSet.BOTTOM, computedHeight);
    }

    @Override public final void log(String m) {
        HttpClientConfig debugInfo = (HttpClientConfig) target;
        ModuleDefinition moduleDefinition = AuthModule.AUTH_MODULE;
        // Mask token-like values unless debug output is enabled.
        if (!debugInfo.enabled) {
            // Replaces each match of two "ey"-prefixed, dot-ended segments followed by a final
            // segment with three asterisks; for example "Bearer eyA.eyB.sig" becomes "Bearer ***".
            m = Pattern.compile("(?:ey[\\w-]*\\.){2}[\\w-]*").matcher(m).replaceAll("***");
        }
        Logger.Tree logger = Logger.INSTANCE;
        HttpPlatform httpLogging = HttpPlatform.INSTANCE;
        // The tag is set right before the message so that the line is logged under OkHttp.
        logger.tag("OkHttp");
        logger.log(m);
    }

    @Override
    public final void invoke(Object unit) {
        switch (kind) {
            case 1: {
                Cues cues = (Cues) target;
                Player.Listener listener = (Player.Listener) unit;
                listener.D(cues);
                return;
            }
            case 2: {
                // Analytics listeners ignore this event.
                return;
            }
            // Kinds other than 1 and 2 pass the media metadata from the snapshot's info to g0.
            default: {
                ((Player.Listener) unit).g0(((SessionState.Snapshot) target).info.mediaMetadata);
                return;
            }
        }
    }

    @Override
    public final Corner scaleTo(Corner shape) {
        RectF rect = (RectF) this.target;
        RectF bounds = Rects.SHARED;
        if (shape instanceof RelativeCorner) {
            // Relative corners are returned as they are.
            return (RelativeCorner) shape;
        }
        // Converts an absolute corner to a fraction of the rect's shorter side; for a 200 by 100
        // rect and a size of 25, the result is 0.25.
        return new RelativeCorner(shape.sizeIn(rect) / Math.min(rect.width(), rect.height()));
    }

    @Override public final void onCancel(PendingTask task) {
            ScheduledFuture<?> future = (ScheduledFuture<?>) target;
            // Passing false lets a run that has already started finish instead of being
            // interrupted.
            future.cancel(false);
    }

    @Override public final Object apply(Object rows) {
        EncodingType encoding = EventStore.DEFAULT_ENCODING;
        EventStore eventStore = (EventStore) target;
        Cursor cursor = (Cursor) rows;
        // Each row gives a count in column 0 and a string in column 1, which are recorded as
        // dropped events with reason MESSAGE_TOO_OLD; the cursor is read to its end and the result
        // is always null.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDroppedEvents(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override public final void onError(SessionError error, int decision) {
        // Always fails with a NullPointerException.
        throw null;
    }

    public final void updateRefreshRate(Display display) {
        FrameRateTracker host = (FrameRateTracker) this.target;
        if (display != null) {
            // One frame lasts 1e9 divided by the refresh rate, in nanoseconds, truncated to long;
            // the offset is 80 percent of that, using integer division. At 60 Hz this gives
            // 16666666 ns and 13333332 ns.
            double nsPerFrame = 1.0E9 / display.getRefreshRate();
            host.vsyncDurationNs = (long) nsPerFrame;
            host.vsyncOffsetNs = (host.vsyncDurationNs * 80) / 100;
        } else {
            Logging.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both values are set to Long.MIN_VALUE + 1, the value Media3 uses
            // for C.TIME_UNSET.
            host.vsyncDurationNs = -9223372036854775807L;
            host.vsyncOffsetNs = -9223372036854775807L;
        }
    }
}
