// Stand-in for ics-openvpn (no registry here serves it; R8 renamed it into the app): the listener of
// the tunnel's state. The engine reports states by the "connectionState" broadcast, so nothing here
// calls a member of it.
package app.vpn.openvpn

/** Listens to the OpenVPN engine's state. */
interface StatusListener
