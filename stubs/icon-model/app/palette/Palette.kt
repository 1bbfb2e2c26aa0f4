// Stand-in for the icon item's colour palette (R8 renamed it app.palette.Palette).
package app.palette

data class Palette(val colors: List<Int>)
