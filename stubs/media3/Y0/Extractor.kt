// Stand-in for Media3's ExtractorOutput, TrackOutput and SeekMap (R8 renamed them into package Y0).
package Y0

interface DataCallback

interface TrackOutput

/** A track output that drops what it is given. */
class NoOpTrackOutput : TrackOutput

interface MediaSourceListener

interface ExtractorOutput {
    fun endTracks()
    fun track(trackId: Int, type: Int): TrackOutput
    fun addDataCallback(callback: DataCallback)
}
