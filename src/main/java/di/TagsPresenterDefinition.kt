/*
 * Koin definition that builds a TagsPresenter from one dependency resolved by type; parameters are
 * ignored.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import push.TopicsUpdaterImpl as TagsPresenter

internal class TagsPresenterDefinition : Function2<Scope, ParametersHolder, TagsPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): TagsPresenter = TagsPresenter(scope.get())
}
