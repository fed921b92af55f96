/*
 * Contract for posting blocks to main or background threads, plus shutdown.
 */
package async.dispatch

interface AppDispatchers {
    fun shutdown()
    fun runOnMain(block: () -> Unit)
    fun runInBackground(block: () -> Unit)
}
