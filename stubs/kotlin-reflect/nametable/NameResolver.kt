// Stand-in for kotlin-reflect internals that R8 renamed into package nametable.
package nametable

class NameResolver
