/*
 * Renders notification settings as a preference screen driven by the view model's state stream.
 * Every Error or Loading state rebuilds the screen from scratch. A Success rebuilds it unless the
 * same Success-derived key list is already shown, in which case the existing switches stay. Switch
 * changes are only sent to the view model as events. Resume and view destruction are reported too,
 * so the view model refreshes the system notification flag and submits the changes it collected.
 */
package de.dorvonor.oneplatform.features.settings.ui.notification

import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.AddFooter
import prefs.AddGlobalToggle
import prefs.AddHeader
import app.settings3.SettingsPreferenceFragment
import app.settings3.applyDefaults

class SettingsNotificationFragment : SettingsPreferenceFragment() {

    companion object {
        const val NO_VALUE: Int = 0
    }

    private val viewModel by viewModel<SettingsNotificationViewModel>()

    /**
     * Topic ids of the last built list, plus the marker added when system notifications are on.
     * Each new Success is compared against this to decide whether to rebuild.
     */
    private var lastPushKeys: List<String> = emptyList()

    /**
     * Set false by Error and Loading, so the next Success always rebuilds even when its keys equal
     * lastPushKeys.
     */
    private var showsPushList: Boolean = false

    override fun buildPreferenceScreen() {
        // Runs in the fragment's lifecycle scope, so collection stops when the fragment itself is
        // destroyed.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                Logger.log("Collect state $state")
                when (state) {
                    is ScreenState.Error -> {
                        showsPushList = false
                        // Assigning a new screen drops every previous preference; categories are
                        // then added in display order.
                        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
                        addCategory(AddGlobalToggle(this@SettingsNotificationFragment, state.isAndroidNotificationEnabled))
                        addCategory(AddFooter(this@SettingsNotificationFragment))
                    }

                    is ScreenState.Loading -> {
                        showsPushList = false
                        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
                        addCategory(AddGlobalToggle(this@SettingsNotificationFragment, state.isAndroidNotificationEnabled))
                        addCategory(AddHeader(this@SettingsNotificationFragment))
                    }

                    is ScreenState.Success -> {
                        // For example, two categories holding topics a, b and c, with system
                        // notifications on, give [a, b, c, GLOBAL_PUSH_ENABLED]. Turning system
                        // notifications off removes the marker and forces a rebuild even when the
                        // topics are unchanged.
                        val keys = mutableListOf<String>()
                        state.pushList.forEach {
                            keys.addAll(it.list.map { value -> value.id.value })
                        }
                        if (state.isAndroidNotificationEnabled) keys.add("GLOBAL_PUSH_ENABLED")

                        // Rebuilds when the list isn't shown or the key list differs. A resume that
                        // only repeats the same Success leaves the existing switches in place.
                        if (!showsPushList || keys != lastPushKeys) {
                            lastPushKeys = keys
                            showsPushList = true
                            preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
                            addCategory(AddGlobalToggle(this@SettingsNotificationFragment, state.isAndroidNotificationEnabled))

                            // Topic switches appear only when both flags are true; otherwise the
                            // rebuilt screen holds just the global toggle.
                            if (state.isAndroidNotificationEnabled && state.isPushWooshEnabled) {
                                state.pushList.forEach { pushList ->
                                    addCategory {
                                        title = pushList.title
                                        pushList.list.forEach { item ->
                                            SwitchPreferenceCompat(requireContext(), null).apply {
                                                applyDefaults()
                                                title = item.title
                                                summary = item.subtitle
                                                isChecked = item.enabled
                                                // Returning true lets the switch show its new value
                                                // at once; the view model only stores the change
                                                // until the view is destroyed.
                                                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                                                    viewModel.sendEvent(
                                                        SettingsNotificationEvent.NotificationTagChanged(
                                                            item.id,
                                                            newValue as Boolean
                                                        )
                                                    )
                                                    true
                                                }
                                            }.also { addPreference(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Makes the view model re-read the system notification flag and re-emit its current state.
        // A Success then rebuilds here only if the marker key changed.
        viewModel.sendEvent(SettingsNotificationEvent.ViewResumed)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes the view model hand all switch changes collected so far to the topics updater.
        viewModel.sendEvent(SettingsNotificationEvent.ViewDestroyed)
    }
}
