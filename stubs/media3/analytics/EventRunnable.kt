// Stand-in for a Media3 analytics listener lambda (R8 renamed it analytics.EventRunnable).
package analytics

class EventRunnable(kind: Int)
