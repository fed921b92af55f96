package app.review

internal class SinceLastCrashProvider(
    private val owner: ReviewPrompter
) : () -> Long {
    /**
     * With no stored crash the default 0 counts from the epoch, so the time since is long enough.
     */
    override fun invoke() = System.currentTimeMillis() -  owner.context.preferences()
        .getLong("latest_crash", 0L)
}
