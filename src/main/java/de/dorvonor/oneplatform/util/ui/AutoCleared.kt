package de.dorvonor.oneplatform.util.ui

import androidx.fragment.app.Fragment
import app.mvi.ui.AutoClearedValue

/**
 * A fragment property that is cleared when the fragment is destroyed; see AutoClearedValue.
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
