// Stand-in for the WireGuard/AmneziaWG tunnel state (no registry here serves it; R8 renamed it to
// kb.f_2, the app also names it tunnel.ConnectionState).
package kb

/** Whether a tunnel is down or up. */
enum class f_2 { DOWN, UP }
