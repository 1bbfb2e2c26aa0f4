/*
 * Wraps a map with nullable keys and values, and provides EMPTY as a shared empty instance.
 */
package app.model

public data class Tags(public val tags: Map<String?, String?>) {
	public companion object {
		public val EMPTY = Tags(mapOf())
	}
}
