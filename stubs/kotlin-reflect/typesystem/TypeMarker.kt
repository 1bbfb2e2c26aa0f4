// Stand-in for kotlin-reflect internals that R8 renamed into package typesystem.
package typesystem

interface TypeMarker
