// Stand-in for Media3's player component listener (R8 renamed it render.PlayerEventBridge).
package render

import player.PlayerCore

class PlayerWrapper(@JvmField val core: PlayerCore)

class PlayerEventBridge(@JvmField val player: PlayerWrapper)
