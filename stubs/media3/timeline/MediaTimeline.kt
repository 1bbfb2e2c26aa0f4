// Stand-in for a Media3 playlist item's timeline (R8 renamed it timeline.MediaTimeline).
package timeline

class MediaTimeline
