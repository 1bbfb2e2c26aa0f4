// Stand-in for Media3's cue output (R8 renamed it cues.CuesSink), which no registry here serves.
package cues

import text.TimedCues

fun interface CuesSink {
    fun onCues(cues: TimedCues)
}
