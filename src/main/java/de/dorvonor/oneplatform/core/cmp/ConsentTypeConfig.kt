/*
 * Insetter rule that applies the selected insets as horizontal padding only.
 */
package de.dorvonor.oneplatform.core.cmp

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

class ConsentTypeConfig : (InsetterApplyTypeDsl) -> Unit {
    override fun invoke(dsl: InsetterApplyTypeDsl) {
        dsl.padding(horizontal = true, vertical = false)
    }

    companion object {
        /**
         * One shared instance is enough because the rule holds no state.
         */
        val instance = ConsentTypeConfig()
    }


}
