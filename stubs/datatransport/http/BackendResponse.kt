// Stand-in for datatransport's BackendResponse (R8 renamed it http.BackendResponse): status code,
// redirect location and the wait before the next request.
package http

import java.net.URL

data class BackendResponse(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
