/*
 * Carries the application id and base URL for API calls; both have defaults.
 */
package piano.models

import app.config.BackendHost

data class PianoConfig(
        val applicationId: String = "YOUR_PIANO_APPLICATION_ID",
        val pianoUrl: String = BackendHost.rebase("https://api-eu.piano.io/")
)
