/*
 * Forces a new fetch for the push store's Unit key, skipping cached data.
 */
package push

import app.push.PushRepository
import com.dropbox.android.external.store4.fresh

class SyncStepImpl(val repository: PushRepository) : SyncStep {
    override suspend fun execute() {
        repository.store.fresh(Unit)
    }
}
