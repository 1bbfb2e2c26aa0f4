// Stand-in for a Media3 value type the merged lambda passes through unchanged (package mapping).
package mapping

class MappedValue
