// Stand-in for an ad SDK's internal loaded-ad record (R8 folded it into BridgeAdapter).
package adapters

class LoadedAd
