package de.dorvonor.oneplatform.core.cmp

import app.consent2.CmpConfigInitializer

class ConsentSetupLambda(
    private val manager: CmpManager,
    private val secondary: Boolean
) : (lg.b_2) -> Unit {
    /**
     * Each call fills the same builder fields, so the primary and secondary setups differ only by
     * the secondary flag.
     */
    override operator fun invoke(builder: lg.b_2) {
        builder.b = manager.activity
        builder.c = de.dorvonor.oneplatform.core.cmp.ConsentListener(secondary)

        // The first two config fields are read by index from lg.c_2.g, then cast to Int and
        // String, and a wrong type throws ClassCastException.
        builder.a = CmpConfigInitializer(manager, secondary).let {
            lg.c_2().apply(it).let {
                wg.n_2(
                    (it.b.a(lg.c_2.g[0]) as Number).toInt(),
                    it.c.a(lg.c_2.g[1]) as String,
                    it.a,
                    it.d,
                    it.f,
                    it.e
                )
            }
        }
    }
}
