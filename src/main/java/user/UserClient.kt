package user

import api.products.ProductApi
import app.auth3.GetAccessTokenUseCase
import app.data.product.Product
import network.ApiResult
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import ho.v_2
import rp.f_2
import rp.z_2
import sp.b_2

class UserClient(client: v_2, converterFactory: f_2.a_2, val tokenStore: GetAccessTokenUseCase, endpoint:
	XpressoEndpoint) {

	val api: ProductApi

	init {
		val builder = z_2.b_2()
		builder.d(endpoint.baseUrl)
		builder.b = client
		builder.a(bg.f_2())
		builder.b(b_2())
		builder.b(converterFactory)
		api = builder.e().b(ProductApi::class.java)
	}

	/**
	 * A blank token fails the call locally with an error result, so no request is sent with an
	 * empty Bearer header.
	 */
	suspend fun getProducts(): ApiResult<List<Product>, String> {
		val token = tokenStore.getAccessToken()
		return if (token.isBlank()) {
			ApiResult.Error(IllegalStateException("UserToken is null"), null)
		} else {
			api.fetchProducts("Bearer " + token)
		}
	}
}
