// Stand-in for the rxhttp library (not served in a matching version): upload progress, and progress or result.
package rxhttp.wrapper.entity

open class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)

class ProgressT<out T> private constructor(progress: Int, currentSize: Long, totalSize: Long, val result: T?, val isResult: Boolean) :
    Progress(progress, currentSize, totalSize) {

    constructor(progress: Int, currentSize: Long, totalSize: Long) : this(progress, currentSize, totalSize, null, false)

    constructor(result: T) : this(100, -1, -1, result, true)
}

/** A progress item fits a flow of any result type (the generated code sends it without naming T). */
fun ProgressT(progress: Int, currentSize: Long, totalSize: Long): ProgressT<Nothing> = ProgressT<Nothing>(progress, currentSize, totalSize)
