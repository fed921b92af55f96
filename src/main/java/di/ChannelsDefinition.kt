/*
 * Koin definition that builds a ChannelsPresenter from one dependency resolved by type, ignoring
 * the definition parameters.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import push.PushListUseCaseImpl as ChannelsPresenter

internal class ChannelsDefinition : Function2<Scope, ParametersHolder, ChannelsPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): ChannelsPresenter = ChannelsPresenter(scope.get())
}
