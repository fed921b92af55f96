package settings

import android.content.SharedPreferences

/** A preferences file open for writing; app.storage.SettingsEditor puts values into [storage]. */
class PreferenceStore(val storage: SharedPreferences.Editor)
