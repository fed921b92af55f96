// Stand-in for Retrofit's scalars converter (com.squareup.retrofit2:converter-scalars; not in the
// build): its ScalarsConverterFactory's String reading, for the Retrofit clients of
// app/network/ServiceClients.kt, piano/PianoClientImpl.kt and user/UserClient.kt; only the members its
// callers use, written from them.
package converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads a body declared as String as its plain text; other types are left to the next factory. */
class ResponseConverterFactory : Converter.Factory() {
    /**
     * ScalarsConverterFactory also converts other scalars and request bodies; this only reads
     * String.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
}
