// Stand-in for ics-openvpn's connection level (no registry here serves it): whether the OpenVPN
// engine last reached the connected level.
package de.blinkt.openvpn.core

enum class ConnectionLevel { NOT_CONNECTED, CONNECTED }
