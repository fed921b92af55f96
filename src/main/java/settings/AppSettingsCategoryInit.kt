package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

class AppSettingsCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    /**
     * Sets the title, then adds a single appearance entry.
     */
    override fun invoke(category: PreferenceCategory) {
        category.I(R.string.settings_title_app_settings)
        category.O(
            Preference(fragment.requireContext()).apply {
                G()
                I(R.string.settings_title_appearance)
                setOnPreferenceClickListener {
                    // Dialog creation happens on each click, so every tap builds a fresh bottom
                    // sheet.
                    val view = fragment.presenter.view
                    val activityBridge = view.activityBridge
                    val bottomSheet = activityBridge.createFragment(BottomSheetType.ThemeDialogFragmentType)
                    val requireFragmentManager = view.requireFragmentManager()
                    // A null tag means the sheet cannot be looked up later by tag.
                    bottomSheet.show(requireFragmentManager, null)
                    true
                }
            }
        )
    }
}
