/*
 * Retrofit endpoint that fetches the product list, sending the caller's Authorization header value
 * as given.
 */
package api.products

import app.data.product.Product
import network.ApiResult
import retrofit2.http.GET
import retrofit2.http.Header

interface ProductApi {
  @GET("v3/products")
  suspend fun fetchProducts(
    @Header("Authorization") auth: String,
  ): ApiResult<List<Product>, String>
}
