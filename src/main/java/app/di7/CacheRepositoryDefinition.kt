package app.di7

import pur.PurStore

/**
 * Builds the store from a single value resolved out of the given scope; the parameters are
 * ignored.
 */
object CacheRepositoryDefinition : Function2<op.b_2, lp.a_2, PurStore> {
    override fun invoke(
        scope: op.b_2,
        scopeParams: lp.a_2
    ): PurStore = PurStore(j1.c_2.h(scope))
}
