package app.featureflags

import q.c_2

/**
 * Leaves the builder unchanged, so every setting keeps its default.
 */
object EmptyBuilderAction : ((c_2.b_2) -> Unit) {
    override fun invoke(builder: c_2.b_2) = Unit
}
