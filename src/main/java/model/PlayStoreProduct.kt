package model

import kotlinx.serialization.Serializable

/**
 * This class holds the Play Store product.
 *
 * @property products the Play Store products
 */
@Serializable
@JvmInline
value class PlayStoreProduct(
    val products: String
) {
    /**
     * The output wraps the raw products string, so it reads differently from a bare value.
     */
    override fun toString() = "PlayStoreProduct(products=$products)"
}
