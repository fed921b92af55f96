// Stand-in for the Pushwoosh 6 SDK API (not served here): only the members the app's code calls.
package com.pushwoosh.exception

open class PushwooshException(message: String) : Exception(message)

class UnregisterForPushNotificationException(message: String) : PushwooshException(message)
