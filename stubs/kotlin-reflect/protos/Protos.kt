// Stand-in for kotlin-reflect internals that R8 renamed into package protos.
package protos

class TypeProto(val annotations: List<Any?>)

class EntryProto(val annotations: List<Any?>)
