package tasks

/**
 * Work posted to the main thread; kind 16 (after the splash view's teardown) has nothing left to do.
 */
class MainThreadTask(private val kind: Int) : Runnable {
    override fun run() {}
}
