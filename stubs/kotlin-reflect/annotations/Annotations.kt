// Stand-in for kotlin-reflect internals that R8 renamed into package annotations.
package annotations

class Annotations(val list: List<Any?>)
