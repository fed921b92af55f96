package push

import app.push.PushRepository

class SyncStepImpl(val repository: PushRepository) : SyncStep {
    override suspend fun execute() {
        // Passes Unit, as PushListUseCaseImpl does when reading repository.store.
        ah.a_2.j(repository.store, Unit)
    }
}
