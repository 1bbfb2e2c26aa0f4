// Stand-in for Media3's VideoSize (R8 moved it into package media).
package media

class VideoSize
