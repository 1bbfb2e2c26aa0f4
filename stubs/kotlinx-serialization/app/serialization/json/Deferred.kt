// Stand-in for kotlinx.serialization-json's deferred element descriptors (R8 renamed them into
// app.serialization.json): a descriptor and its supplier.
package app.serialization.json

class DeferredDescriptor(supplier: () -> Any)

/** Supplies the descriptor of JsonNull (0), JsonLiteral (1), JsonObject (2) or JsonArray (3). */
class JsonDescriptorSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> "kotlinx.serialization.json.JsonNull"
        1 -> "kotlinx.serialization.json.JsonLiteral"
        2 -> "kotlinx.serialization.json.JsonObject"
        else -> "kotlinx.serialization.json.JsonArray"
    }
}

/** Supplies the JsonPrimitive descriptor. */
class DescriptorSupplier(kind: Int) : () -> Any {
    override fun invoke(): Any = "kotlinx.serialization.json.JsonPrimitive"
}
