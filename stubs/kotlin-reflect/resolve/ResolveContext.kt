// Stand-in for the resolution context kotlin-reflect passes to member scopes (package resolve).
package resolve

class ResolveContext
