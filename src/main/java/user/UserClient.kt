/*
 * Builds a Retrofit product API on the given OkHttp client and endpoint, and fetches products with
 * a bearer token from the token use case.
 */
package user

import api.products.ProductApi
import app.auth3.GetAccessTokenUseCase
import app.data.product.Product
import network.ApiResult
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import converter.ResponseConverterFactory
import network.JsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

class UserClient(client: OkHttpClient, converterFactory: Converter.Factory, val tokenStore: GetAccessTokenUseCase, endpoint:
	XpressoEndpoint) {

	val api: ProductApi

	init {
		val builder = Retrofit.Builder()
		builder.baseUrl(endpoint.baseUrl)
		builder.client(client)
		// The JsonConverterFactory instance is registered as a call adapter factory, not as a
		// converter.
		builder.addCallAdapterFactory(JsonConverterFactory())
		// Retrofit tries converter factories in the order they are added, so this one is asked
		// before the injected factory.
		builder.addConverterFactory(ResponseConverterFactory())
		builder.addConverterFactory(converterFactory)
		api = builder.build().create<ProductApi>()
	}

	suspend fun getProducts(): ApiResult<List<Product>, String> {
		val token = tokenStore.getAccessToken()
		// A blank token returns an Error without any network call. Otherwise a token like "abc" is
		// sent as "Bearer abc".
		return if (token.isBlank()) {
			ApiResult.Error(IllegalStateException("UserToken is null"), null)
		} else {
			api.fetchProducts("Bearer " + token)
		}
	}
}
