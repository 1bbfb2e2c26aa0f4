// Stand-in for InMobi SDK internal payloads (R8 renamed them into package adpayload).
package adpayload

class BannerPayload

class TrackingPayload
