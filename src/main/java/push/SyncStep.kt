/*
 * Declares one suspending action with no arguments and no result.
 */
package push

interface SyncStep {
	suspend fun execute()
}
