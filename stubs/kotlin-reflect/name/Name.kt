// Stand-in for kotlin-reflect's Name (renamed into package name).
package name

data class Name(val identifier: String)
