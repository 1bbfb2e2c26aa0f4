// Stand-in for the drawer scrim constant of the Material Components internals that R8 renamed into
// the app (no registry serves it under this name).
package app.animation.scrim

object ScrimColors {
    /** The scrim's starting alpha (0x99, as the colour -1728053248 = 0x99000000 carries). */
    var alpha = 0x99
}
