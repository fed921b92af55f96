/*
 * A serializable product record whose JSON names the id product_id and nests a ProductStatus
 * object.
 */
package app.data.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.user.models.Product")
data class Product(
    @SerialName("product_id") val productId: String,
    val title: String,
    val status: ProductStatus,
)
