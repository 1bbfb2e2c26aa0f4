// Stand-in for the value a coroutine library's channel send step carries (R8 renamed it
// app.ui.handler.CoroutineDispatcherType).
package app.ui.handler

class CoroutineDispatcherType
