// Stand-in for strongSwan's profile (no registry here serves it): one IKEv2 connection's settings.
package org.strongswan.android.data

/** An IKEv2 (EAP) connection: the [gateway], the account and the server identity [remoteId]. */
class VpnProfile(val gateway: String, val username: String, val password: String, val remoteId: String)
