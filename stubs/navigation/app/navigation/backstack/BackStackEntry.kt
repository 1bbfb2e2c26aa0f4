// Stand-in for a Navigation back stack entry that R8 renamed app.navigation.backstack.BackStackEntry.
package app.navigation.backstack

class BackStackEntry
