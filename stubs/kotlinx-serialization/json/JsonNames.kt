// Stand-in for kotlinx.serialization-json's JsonNames annotation and Json instance (R8 renamed them
// json.AliasAnnotation / json.MetadataContext); json is not served here.
package json

/** The alternative names of an element. */
class AliasAnnotation(private val names: Array<String>) : Annotation {
    fun names(): Array<String> = names
}

class MetadataContext(val configuration: Any?)
