package model

/**
 * The class holds the term identification.
 *
 * @property id the term id
 */
data class TermId(
    val id: String
) {
    /**
     * The output keeps the data-class form and prints the id as is.
     */
    override fun toString() = "TermId(id=$id)"
}
