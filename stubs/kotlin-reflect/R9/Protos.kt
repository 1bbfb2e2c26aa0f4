// Stand-in for kotlin-reflect's metadata protos that R8 renamed into package R9.
package R9

/** A class proto. */
class j(@JvmField val data: List<String>)

/** A package proto. */
class C_2
