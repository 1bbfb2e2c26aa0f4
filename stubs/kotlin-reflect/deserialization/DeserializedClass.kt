// Stand-in for kotlin-reflect internals that R8 renamed into package deserialization.
package deserialization

class DeserializedClass(val context: deserializer.DecodingContext, val protoContainer: Any?)
