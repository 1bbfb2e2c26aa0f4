// Stand-in for a library's token callback step that R8 folded into TaskRunnable's kind 6.
package token

class TokenSource {
    companion object {
        @JvmStatic
        fun onToken(source: TokenSource?, token: String?) = Unit
    }
}
