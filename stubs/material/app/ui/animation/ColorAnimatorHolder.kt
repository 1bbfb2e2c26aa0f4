// Stand-in for a Material Components fade holder that R8 renamed into the app (no registry serves it
// under this name): the drawable whose alpha AnimatorUpdateHandler kind 0 animates.
package app.ui.animation

import android.graphics.drawable.Drawable

class ColorAnimatorHolder(val drawable: Drawable) {
    var animatedAlpha = 0f
}
