package w6

/** How the last screen was left: 1 after the connection report opened from outside the app. */
object AppFlags {
    var backNavigationMode = 0
}
