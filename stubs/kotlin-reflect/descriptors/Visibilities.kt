// Stand-in for kotlin-reflect internals that R8 renamed into package descriptors (visibilities and callable kinds).
package descriptors

import visibility.MemberVisibility

object Visibilities {
    val INTERNAL = MemberVisibility("internal")
    val PRIVATE = MemberVisibility("private")
    val PRIVATE_TO_THIS = MemberVisibility("private_to_this")
    val PROTECTED = MemberVisibility("protected")
    val PUBLIC = MemberVisibility("public")
    val LOCAL = MemberVisibility("local")
}

enum class CallableKind { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }
