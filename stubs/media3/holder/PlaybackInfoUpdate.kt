// Stand-in for Media3's PlaybackInfoUpdate as R8 also placed it in package holder.
package holder

typealias PlaybackInfoUpdate = player.PlaybackInfoUpdate
