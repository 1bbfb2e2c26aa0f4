package callbacks

/** Runs when the in-app review flow completes. */
fun interface RatingCallback {
    fun invoke()
}
