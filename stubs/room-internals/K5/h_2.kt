// Stand-in for the Room 2.7 holder of the SQLite driver (R8 renamed it K5.h_2).
package K5

class h_2(@JvmField val c: b2.b_2)
