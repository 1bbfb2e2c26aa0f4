// Stand-in for a Media3-internal shutdown interface (R8 renamed it player.tracks.TrackChooser).
package player.tracks

interface TrackChooser {
    fun shutdown()
}
