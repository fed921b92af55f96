// Stand-in for the Pushwoosh 6 SDK API (com.pushwoosh:pushwoosh 6.x), which is not served here: only
// the members the app's code calls, written from those callers. A plain local stand-in: it talks to no
// server; registration answers a token made on the device and tags are kept in memory.
package com.pushwoosh

import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.exception.UnregisterForPushNotificationException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.tags.TagsBundle
import java.util.UUID

/** The push client; one per process. */
class Pushwoosh private constructor() {

    /** The token of the current registration, or null when not registered. */
    @Volatile
    var pushToken: String? = null
        private set

    @Volatile
    var isServerCommunicationAllowed: Boolean = true
        private set

    @Volatile
    private var tags: TagsBundle = TagsBundle.Builder().build()

    fun startServerCommunication() {
        isServerCommunicationAllowed = true
    }

    fun stopServerCommunication() {
        isServerCommunicationAllowed = false
    }

    /** Registers this device: a new token is made here when there is none. */
    fun registerForPushNotifications(callback: Callback<RegisterForPushNotificationsResultData, PushwooshException>) {
        val token = synchronized(this) { pushToken ?: UUID.randomUUID().toString().also { pushToken = it } }
        callback.process(Result.fromData(RegisterForPushNotificationsResultData(token)))
    }

    /** Drops the registration; answers the token that was dropped. */
    fun unregisterForPushNotifications(callback: Callback<String, UnregisterForPushNotificationException>) {
        val token = synchronized(this) { pushToken.also { pushToken = null } }
        callback.process(Result.fromData(token.orEmpty()))
    }

    fun getTags(callback: Callback<TagsBundle, PushwooshException>) {
        callback.process(Result.fromData(tags))
    }

    /** Keeps the given tags in place of the earlier ones. */
    fun setTags(tags: TagsBundle, callback: Callback<Unit, PushwooshException>) {
        this.tags = tags
        callback.process(Result.fromData(Unit))
    }

    companion object {
        private val instance = Pushwoosh()

        @JvmStatic
        fun getInstance(): Pushwoosh = instance
    }
}

/** What a registration answers. */
class RegisterForPushNotificationsResultData(val token: String)
