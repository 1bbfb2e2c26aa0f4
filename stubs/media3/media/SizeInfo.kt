// Stand-in for Media3's VideoSize (R8 renamed it media.SizeInfo).
package media

class SizeInfo
