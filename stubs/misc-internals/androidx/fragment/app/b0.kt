// Stand-in for an R8-renamed type that only names a CompatHelper constructor parameter
// (androidx.fragment.app.b0); the constructor ignores it.
package androidx.fragment.app

class b0
