// Stand-in for kotlin-reflect's class container (renamed into package metadata).
package metadata

class ClassContainer
