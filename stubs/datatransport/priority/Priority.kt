// Stand-in for datatransport's Priority and its int mapping (package priority).
package priority

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

object PriorityMapping {
    @JvmStatic
    fun fromValue(value: Int): Priority = Priority.values().getOrElse(value) { throw IllegalArgumentException("Unknown Priority for value $value") }
}
