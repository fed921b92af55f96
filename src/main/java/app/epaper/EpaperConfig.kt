/*
 * Holds e-paper settings: a per-variant switch and an observable feature flag.
 */
package app.epaper

import kotlinx.coroutines.flow.StateFlow

data class EpaperConfig(
    val isEnabledForVariant: Boolean,
    val epaperFeatureFlagFlow: StateFlow<Boolean>,
)
