/*
 * Holds an immutable icon entry: a drawable, its source, shape style, optional palette and title,
 * plus badge and ignored flags, with value-based equality for use as an ItemBase.
 */
package app.model

import android.graphics.drawable.Drawable
import app.palette.Palette
import app.style.ShapeStyle

class Item(icon: Drawable, source: Source,
		   shape:  ShapeStyle, palette: Palette?,
		   title: String?, badge: Boolean, ignored: Boolean): ItemBase() {
	public val icon:     Drawable       = icon
	public override val source: Source  = source
	public val shape:    ShapeStyle     = shape
	public val palette:  Palette?       = palette
	public val title:    String?        = title
	public val badge: Boolean = badge
	public val ignored: Boolean = ignored
	/**
	 * Shape is compared by reference (===) while every other field uses equals, so two items whose
	 * ShapeStyle objects are equal but distinct count as different.
	 */
	public override fun equals(other: Any?) =  this === other || other is Item && icon == other.icon
												&& source == other.source && shape === other.shape
												&& palette == other.palette && title == other.title
												&& badge == other.badge && ignored == other.ignored
		/**
		 * A 31-multiplier fold over the same seven fields; a null palette or title hashes to 0
		 * through Kotlin's nullable hashCode.
		 */
		override fun hashCode()                 = ((((((icon.hashCode() * 31 + source.hashCode()) * 31 + shape.hashCode()) * 31 +
												   palette.hashCode()) * 31 + title.hashCode()) * 31 +
												   badge.hashCode()) * 31 + ignored.hashCode())
}
