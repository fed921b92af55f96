/*
 * Routes each action by its type to remote or local execution, each wrapped as a flow of JSON
 * results, and passes the store's state and event flows through unchanged.
 */
package app.action

import app.consent.metrics.MetricsLogger
import org.json.JSONObject

class ActionDispatcher(store: StoreImpl, reducer: Reducer, logger: MetricsLogger, token: String) : ActionDispatch
{
    val store : Store = store
    val token : String = token

    override fun observeState( ): Flow<State> = store.states( )
    override fun observeEvents( ): Flow<Event> = store.events( )
    // The when covers both Remote and Local; each branch passes remoteState, which may be null,
    // ahead of localState.
    override fun execute( action : Action, localState : String, remoteState : String? ) : Flow<JSONObject> = when(action.type)
    {
        ActionType.Remote -> flowFrom { executeRemote( action, remoteState, localState ) }
        ActionType.Local -> flowFrom { executeLocal( action, remoteState, localState ) }
    }


}
