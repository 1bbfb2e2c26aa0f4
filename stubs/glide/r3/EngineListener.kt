// Stand-in for Glide's package-private engine job/resource listener (R8 renamed it r3.k_2).
package r3

interface k_2
