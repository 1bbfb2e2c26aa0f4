/*
 * Holds a version as integer components, exposing the first three as major, minor and patch (-1
 * when absent) and the remainder as extra. Equality and hashing compare those parts and require
 * the same concrete class, while toString prints components up to the first -1.
 */
package app.version

abstract class VersionInfo(vararg numbers: Int) {
    val numbers: IntArray = numbers

    // -1 marks a component that was not provided
    val major: Int = numbers.getOrNull(0) ?: -1
    val minor: Int = numbers.getOrNull(1) ?: -1
    val patch: Int = numbers.getOrNull(2) ?: -1
    val extra: List<Int> =
        if (numbers.size > 3) {
            // Checked only when there are more than three components; more than 1024 throws
            // IllegalArgumentException during construction.
            require(numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}." }
            numbers.asList().subList(3, numbers.size).toList()
        } else emptyList()

    /**
     * Decides at the first differing level: 2.5.0 against (2, 4, 9) is true at minor since 5 > 4,
     * never reaching patch.
     */
    fun isAtLeast(
        major: Int,
        minor: Int,
        patch: Int,
    ) = when {
        this.major > major -> true
        this.major < major -> false

        this.minor > minor -> true
        this.minor < minor -> false

        else -> this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        if (other === null || javaClass != other.javaClass) {
            return false
        }
        other as VersionInfo
        return major == other.major &&
            minor == other.minor &&
            patch == other.patch &&
            extra == other.extra
    }

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extra.hashCode()
        return result
    }

    final override fun toString(): String {
        val list = mutableListOf<Int>()
        // Stops at the first -1, so (1, -1, 3) prints "1"; an empty array or a leading -1 gives
        // "unknown".
        for (element in this.numbers) {
            if (element == -1) {
                break
            } else {
                list.add(element)
            }
        }
        return if (list.isEmpty()) {
            "unknown"
        } else {
            list.joinToString(".")
        }
    }
}
