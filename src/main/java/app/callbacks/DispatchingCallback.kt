/*
 * Routes several single-method callback interfaces to one of many targets. Inside invoke, i and
 * onExecute the kind picks a branch; in every method target is cast to the type that method
 * expects. Each override casts its arguments and target, then forwards the call to session,
 * persistence, settings, sign-in, keyboard-content or browsing code. No state is shared between
 * calls beyond kind and target. A kind, target and interface method that don't match fail with a
 * ClassCastException at call time.
 */
package app.callbacks

import android.content.ClipData
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.activity.o_2
import androidx.media3.common.m_2
import androidx.media3.common.q_2
import androidx.media3.common.x_2
import androidx.preference.Preference

import app.auth.login.AuthEvent
import app.auth.sso.ThirdPartySsoContract
import app.settings.AppearanceMode
import app.settings2.SetAppearanceModeAction

import auth.login.BaseMethodFragment

import collect.ItemList

import common.Helpers

import contentcompat.ReceivedContent
import contentcompat.ViewHelper

import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment

import futures.AsyncTransform
import futures.ListeningFuture
import futures.ResultFuture
import futures.SameThreadExecutor

import logging.Logger

import mediautil.ListenerList
import mediautil.MediaLog
import mediautil.ValueConsumer

import metrics.DroppedEvent

import persistence.EventStore

import session.BitmapLoadTask
import session.BrowseResult
import session.BrowserImpl
import session.CommandUtils
import session.ConnectionState
import session.Controller
import session.ControllerImpl
import session.LibrarySessionStub
import session.Session
import session.SessionImpl
import session.SessionPlayer
import session.SessionStub
import session.SessionTokenInfo

import support.FutureCleanup

import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskResult

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * A callback that only exists to dispatch inline callbacks to a specific class's counterpart interface.
 */
class DispatchingCallback(val kind: Int, val target: Any) :
    PauseClickHandler,
    ListenerList.Event,
    Controller.ImplCallback,
    AsyncTransform,
    SessionStub.TaskHandler,
    ValueConsumer,
    SessionImpl.ControllerTask,
    EventStore.Operation,
    TaskContinuation,
    SuccessListener,
    com.pushwoosh.inapp.f.a_2.d_2,
    androidx.activity.result.b_2,
    androidx.media3.ui.b_2.c_2,
    Preference.d_2,
    Preference.e_2 {
    /**
     * Hands the fetched flag, cast to a nullable Boolean, to RemoteConfigManager's static a along
     * with the target instance.
     */
    override fun onConfigFetched(fileExists: Any?) { RemoteConfigManager.a(target as RemoteConfigManager, fileExists as Boolean?) }

    override fun accept(holder: Any?) {
        // The target must be the Surface to attach, and the incoming holder is the player that
        // receives it.
        val surface = target as Surface
        (holder as SessionPlayer).setVideoSurface(surface)
    }

    override fun process(input: Any?): Any? {
        val store = target as EventStore
        val cursor = input as Cursor
        // Column 0 is read as the dropped event count and column 1 as its source, and each row is
        // recorded with the max-retries reason. The cursor is read to its end and is not closed
        // here.
        while (cursor.moveToNext()) {
            val eventCount = cursor.getInt(0)
            val source = cursor.getString(1)
            store.recordDroppedEvent(eventCount, DroppedEvent.Reason.MAX_RETRIES_REACHED, source)
        }
        return null
    }

    override fun invoke(listener: Any?) {
        // Kind 1 passes target as a media item to the listener's X, and every other kind passes
        // target as parameters to c0.
        when (kind) {
            1 -> {
                val mediaItem = target as m_2
                (listener as q_2.c_2).X(mediaItem)
            }
            else -> {
                val parameters = target as x_2
                (listener as q_2.c_2).c0(parameters)
            }
        }
    }

    override fun c(
        preference: Preference,
        serializable: Serializable?,
    ) {
        val fragment = target as AppearanceFragment
        // valueOf throws for a string that is no AppearanceMode name, and a null value fails the
        // cast. Both end in onFailure and are only logged, so no action is dispatched.
        runCatching { AppearanceMode.valueOf(serializable as String) }
            .onSuccess { mode ->
                val store = fragment.settingsStore.value
                // The mode is sent by its enum name, so a later valueOf on that string yields the
                // same mode.
                val newValue = mode.name
                o_2.H(store.scope, null, 0, SetAppearanceModeAction(store, newValue, null), 3)
            }
            .onFailure { Logger.error(it) }
    }

    override fun check(): Boolean = com.pushwoosh.inapp.f.d_2.a(target as com.pushwoosh.inapp.f.d_2)

    override fun onServiceConnected(controller: ControllerImpl) {
        val state = target as ConnectionState
        // A non-null session means a connection result was already applied. A repeat notification
        // releases the controller rather than overwriting its state.
        if (controller.session != null) {
            MediaLog.error(
                "MCImplBase",
                "Cannot be notified about the connection result many times. Probably a bug or malicious app.",
            )
            controller.getInstance().release()
        } else {
            controller.session = state.sessionBinder
            controller.sessionActivity = state.sessionActivity
            controller.sessionCommands = state.sessionCommands
            controller.playerCommandsFromSession = state.playerCommands
            // The intersected set holds only commands present in both the session commands and the
            // player commands.
            controller.intersectedCommands = CommandUtils.intersect(state.sessionCommands, state.playerCommands)
            controller.customLayout = state.customLayout
            try {
                // linkToDeath throws RemoteException if the remote binder is already gone. The
                // controller is then released and notifyConnected is never reached.
                state.sessionBinder.asBinder().linkToDeath(controller.deathRecipient, 0)
            } catch (e: RemoteException) {
                controller.getInstance().release()
                return
            }
            val token = controller.token
            SessionTokenInfo(
                token.impl.getUid(),
                state.libraryVersion,
                state.interfaceVersion,
                token.impl.getPackageName(),
                state.sessionBinder,
                state.tokenExtras,
            )
            // Reached only after every field is copied and the death recipient is linked.
            controller.getInstance().notifyConnected()
        }
    }

    override fun e(result: Any?) {
        val fragment = target as BaseMethodFragment
        val account = (result as ThirdPartySsoContract.SsoResult).account
        // A null account sends no event to the view model.
        if (account != null) {
            fragment.authViewModel.value.onEvent(AuthEvent.AccountSelected(account))
        }
    }

    override fun onCommitContent(
        content: CommittedContent,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Bit 1: the IME granted read permission on the content URI.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                // requestPermission can throw. Returning false then reports the commit as not
                // handled, and nothing is passed to the view.
                content.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = content.impl.unwrap() as InputContentInfo
            // The caller's Bundle is copied rather than changed, and the InputContentInfo is added
            // under the compat extra key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val impl = content.impl
        val clip = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        // API 31 and later use the platform builder and earlier levels the legacy one. Both
        // receive the same clip and source value.
        val builder: ReceivedContent.Builder =
            if (sdkInt >= 31) {
                ReceivedContent.PlatformBuilder(clip, 2)
            } else {
                ReceivedContent.LegacyBuilder(clip, 2)
            }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(extras)
        // A null result from performReceiveContent counts as full acceptance. Any leftover payload
        // makes the commit report false.
        return ViewHelper.performReceiveContent(view, builder.build()) == null
    }

    override fun onCallbackDone(callback: Session.ControllerCallback, seq: Int) {
        callback.notifyController()
    }

    override fun i(preference: Preference) {
        // Kind 0x10 logs a click with the contact title under the settings category, then
        // navigates to a URI built from the configured contact path. Any other kind expects a
        // SettingsStatusFragment and navigates to a URI with scheme app and authority purchase.
        when (kind) {
            0x10 -> {
                val fragment = target as SettingsFragment
                val tracker = fragment.analyticsTracker.value
                val title = fragment.getString(R.string.settings_title_contact)
                tracker.trackClick("einstellungen", title)
                val uri = fragment.uriFactory.value.createUri(fragment.config().contactPath(), false)
                Helpers.navController(fragment).navigate(uri)
            }
            else -> {
                val fragment = target as SettingsStatusFragment
                fragment.uriFactory.value
                val uri = Uri.Builder().scheme("app").authority("purchase").build()
                Helpers.navController(fragment).navigate(uri)
            }
        }
    }

    override fun onExecute(stub: SessionStub, controller: Session.ControllerInfo, seq: Int): Any? {
        return when (kind) {
            // Kind 7 requires target to be a list, passes it to handleMediaItems and returns that
            // result.
            7 -> {
                stub.handleMediaItems(controller, target as List<*>)
            }
            else -> {
                stub as LibrarySessionStub
                throw NullPointerException()
            }
        }
    }

    override fun onTaskDone(task: TaskResult<*>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun apply(input: Any?): ListeningFuture<*> {
        val browser = target as BrowserImpl
        val result = input as BrowseResult?
        Helpers.checkNotNull(result, "LibraryResult must not be null")
        val future = ResultFuture<Any?>()
        // Artwork loading runs only for result code 0 with a non-null value. Every other result
        // completes the future with null.
        if (result!!.resultCode == 0) {
            val value = result.value
            if (value != null) {
                val items = value as ItemList
                // An empty list completes at once with an empty ArrayList. No cleanup listener is
                // added and no loads start.
                if (items.isEmpty()) {
                    future.set(ArrayList<Any?>())
                    return future
                }
                val loads = ArrayList<ListeningFuture<Bitmap>?>()
                // loads keeps one slot per item in item order, null where an item has no artwork.
                // The same list goes to both FutureCleanup and onLoaded, which can then match
                // loads to items by position.
                val cleanup = FutureCleanup(future, 4, loads)
                val executor = SameThreadExecutor.INSTANCE
                future.addListener(cleanup, executor)
                // counter and loads are shared with onLoaded, which is scheduled once per item.
                // For items without artwork it runs at once, and for the others when their decode
                // completes. Example: for three items where the second has none, loads becomes
                // [f0, null, f2], and onLoaded runs at least once during the loop.
                val counter = AtomicInteger(0)
                val onLoaded = BitmapLoadTask(browser, counter, items, loads, future, 1)
                for (index in 0 until items.size) {
                    val artwork: ByteArray? = (items[index] as androidx.media3.common.l_2).d.j
                    if (artwork == null) {
                        loads.add(null)
                        onLoaded.run()
                    } else {
                        // The listener uses the same-thread executor, so onLoaded runs on
                        // whichever thread completes that decode.
                        val load: ListeningFuture<Bitmap> = browser.host.bitmapLoader.decodeBitmap(artwork)
                        loads.add(load)
                        load.addListener(onLoaded, executor)
                    }
                }
                // Decodes may still be pending when the future is returned. It was passed to
                // onLoaded and to the cleanup listener.
                return future
            }
        }
        future.set(null)
        return future
    }
}
