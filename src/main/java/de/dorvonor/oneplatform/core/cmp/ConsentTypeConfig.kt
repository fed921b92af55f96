package de.dorvonor.oneplatform.core.cmp

import um.d_2

/**
 * One shared instance is reused through the companion object instead of building a new one on each
 * call.
 */
class ConsentTypeConfig : (d_2) -> Unit {
    override fun invoke(dsl: d_2) {
        d_2.a(dsl, true, false, 15)
    }

    companion object {
        val instance = ConsentTypeConfig()
    }


}
