/*
 * The serializable status of a product, an id with its label, nested inside Product.
 */
package app.data.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.user.models.ProductStatus")
data class ProductStatus(
    val id: String,
    val label: String,
)
