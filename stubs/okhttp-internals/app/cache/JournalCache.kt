// Stand-in for OkHttp's internal DiskLruCache journal flag (R8 renamed it app.cache.JournalCache).
package app.cache

class JournalCache {
    var hasJournalErrors = false
}
