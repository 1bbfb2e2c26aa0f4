// Stand-in for the icon item's shape style (R8 renamed it app.style.ShapeStyle).
package app.style

class ShapeStyle
