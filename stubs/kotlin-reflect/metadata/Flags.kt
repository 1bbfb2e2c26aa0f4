// Stand-in for kotlin-reflect internals that R8 renamed into package metadata (member kind and visibility flags of the metadata protos).
package metadata

enum class MemberKind { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }

enum class ProtoVisibility { INTERNAL, PRIVATE, PROTECTED, PUBLIC, PRIVATE_TO_THIS, LOCAL }
