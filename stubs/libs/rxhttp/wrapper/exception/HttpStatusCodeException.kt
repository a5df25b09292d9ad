// Stand-in for the rxhttp library (not served in a matching version): a response with a non-2xx HTTP status.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class HttpStatusCodeException(response: Response, val result: String?) :
    IOException("${response.code} ${response.request.url}") {
    val statusCode = response.code
    val requestUrl = response.request.url.toString()
}
