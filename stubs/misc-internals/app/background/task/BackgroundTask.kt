// Stand-in for a library type that only names a CompatHelper constructor parameter (R8 renamed it
// app.background.task.BackgroundTask); the constructor ignores it.
package app.background.task

class BackgroundTask
