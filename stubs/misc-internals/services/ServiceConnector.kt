// Stand-in for a marker interface R8 folded into CipherCodecHelper (services.ServiceConnector).
package services

interface ServiceConnector
