// Stand-in for the rxhttp library (not served in a matching version): reads a response body as JSON with Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException

object Converter {
    /**
     * Fixed Gson; rxhttp uses its settable converter, Gson by default.
     */
    private val gson = Gson()

    /** rawType parameterized with types, e.g. ApiResult<User>. */
    fun <R> convertTo(response: Response, rawType: KClass<*>, vararg types: Type): R? =
        convert(response, if (types.isEmpty()) rawType.java else TypeToken.getParameterized(rawType.java, *types).type)

    /** A non-2xx status throws HttpStatusCodeException carrying the body. */
    @Suppress("UNCHECKED_CAST")
    fun <R> convert(response: Response, type: Type): R? {
        val body = response.body?.string() ?: ""
        if (!response.isSuccessful) throw HttpStatusCodeException(response, body)
        return if (type == String::class.java) body as R else gson.fromJson<R>(body, type)
    }
}
