// Stand-in for a library's event recorder step that R8 folded into TaskRunnable's kind 1.
package recorder

class Recorder {
    companion object {
        @JvmStatic
        fun deliver(recorder: Recorder?, values: HashMap<*, *>?) = Unit
    }
}
