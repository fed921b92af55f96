package app.settings

import de.dorvonor.np.R

/**
 * App appearance mode with values matching AppCompatDelegate night mode constants.
 *
 * @property value The AppCompatDelegate mode constant (-1, 1, or 2)
 * @property labelResId String resource ID for the user-facing label
 */
enum class AppearanceMode(val value: Int, val labelResId: Int) {
    /** Follow system theme (light/dark based on system settings) */
    SYSTEM(-1, R.string.settings_appearance_system),

    /** Force day/light mode */
    DAY(1, R.string.settings_appearance_day),

    /** Force night/dark mode */
    NIGHT(2, R.string.settings_appearance_night);
}
