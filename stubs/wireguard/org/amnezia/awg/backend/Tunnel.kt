// Stand-in for the AmneziaWG (WireGuard) library's tunnel type (no registry here serves it): the
// app's tunnel object that the backend brings up and down.
package org.amnezia.awg.backend

import kb.f_2

/** A named tunnel that is told its new state. */
interface Tunnel {
    val tunnelName: String

    fun setState(newState: f_2)
}
