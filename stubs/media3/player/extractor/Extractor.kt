// Stand-in for Media3's ExtractorOutput, TrackOutput and SeekMap as R8 renamed them (package
// player.extractor), which no registry here serves.
package player.extractor

interface DataCallback

interface TrackWriter

interface MediaSourceListener {
    fun endTracks()
    fun track(id: Int, type: Int): TrackWriter
    fun seekMap(callback: DataCallback)
}
