package coroutines

/** The scope a result handler runs in: kotlinx's CoroutineScope. */
typealias JobScope = kotlinx.coroutines.CoroutineScope
