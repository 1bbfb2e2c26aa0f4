// Stand-in for datatransport's CCT transport backend (R8 moved it into package backend),
// which no registry serves: its read timeout and batch encoder.
package backend

import com.google.firebase.encoders.DataEncoder

class CctTransportBackend(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder)
