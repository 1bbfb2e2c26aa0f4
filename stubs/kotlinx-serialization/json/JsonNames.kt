// Stand-in for kotlinx.serialization-json's JsonNames annotation and Json instance (R8 moved them
// into package json); json is not served here.
package json

/** The alternative names of an element. */
class JsonNames(private val names: Array<String>) : Annotation {
    fun names(): Array<String> = names
}

class Json(val configuration: Any?)
