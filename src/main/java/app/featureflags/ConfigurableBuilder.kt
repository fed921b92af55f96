package app.featureflags

import q.c_2

interface ConfigurableBuilder {
    fun build(configure: (c_2.b_2).() -> Unit): c_2

    object Defaults {
        /**
         * Builds with no configuration applied, using the shared no-op action.
         */
        fun buildDefault(builder: ConfigurableBuilder): c_2 = builder.build(EmptyBuilderAction)
    }
}
