/*
 * Aliases only: both names refer to the same classes, with no wrapper or conversion.
 */
package appearance

/** The appearance screen's helpers under the names the fragment uses. */
internal typealias AppearancePreferenceConfigurator = app.settings.appearance.AppearancePreferenceBuilder
internal typealias AppearanceSync = app.settings.appearance.AppearanceModeSync
