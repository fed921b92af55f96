/*
 * Pairs the home URL ApiConfig with the ShowRepository stage as one value.
 */
package app.consent2

import environment.ApiConfig
import environment.ShowRepository

data class CmpConfig(
    val homeUrl: ApiConfig,
    val stage: ShowRepository
)
