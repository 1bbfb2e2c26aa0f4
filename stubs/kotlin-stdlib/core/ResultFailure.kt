// Stand-in for kotlin.Result's internal failure box (Result.Failure), which the stdlib keeps internal.
package core

class ResultFailure(@JvmField val exception: Throwable)
