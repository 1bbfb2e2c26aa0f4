// Stand-in for datatransport's CCT transport backend (R8 renamed it backend.HttpTransportBackend),
// which no registry serves: its read timeout and batch encoder.
package backend

import com.google.firebase.encoders.DataEncoder

class HttpTransportBackend(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder)
