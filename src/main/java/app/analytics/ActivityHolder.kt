/*
 * Holds late-initialised configuration, activity and settings references; each must be assigned
 * before it is first read.
 */
package app.analytics

import android.app.Activity
import app.consent.SettingsStore
import service.ServiceConfig

internal class ActivityHolder {
    lateinit var configuration: ServiceConfig
    lateinit var activity: Activity
    lateinit var settings: SettingsStore
}
