/*
 * Koin definition that builds a TopicsPresenter from one dependency resolved by type; parameters
 * are ignored.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import push.SyncStepImpl as TopicsPresenter

internal class TopicsDefinition : Function2<Scope, ParametersHolder, TopicsPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): TopicsPresenter = TopicsPresenter(scope.get())
}
