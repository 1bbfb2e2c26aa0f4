// Stand-in for kotlin-reflect internals that R8 renamed into package deserializer (decoding context and annotation loader).
package deserializer

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import protos.EntryProto
import protos.TypeProto

/** Loads annotations stored with protos. */
class AnnotationLoader {
    fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): List<Any?> = proto.annotations

    fun loadEntryAnnotations(container: Any?, proto: EntryProto): List<Any?> = proto.annotations
}

class DecodingComponents(val annotationLoader: AnnotationLoader)

class DecodingContext(val components: Any, val nameResolver: Any)

class TypeDecoder(val context: DecodingContext)
