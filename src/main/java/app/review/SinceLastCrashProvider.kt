package app.review

import androidx.compose.ui.platform.preferences

internal class SinceLastCrashProvider(
    private val owner: ReviewPrompter
) : () -> Long {
    /**
     * With no stored crash the default Long.MAX_VALUE makes the result hugely negative, never
     * above a positive threshold.
     */
    override fun invoke() = System.currentTimeMillis() -  owner.context.preferences()
        .getLong("latest_crash", Long.MAX_VALUE)
}
