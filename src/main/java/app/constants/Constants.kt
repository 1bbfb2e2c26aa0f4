package app.constants

/** Fixed values the screens share. */
object Constants {
    /** Height in dp of the home screen's banner. */
    const val ADAPTIVE_ADD_HEIGHT = 100
}
