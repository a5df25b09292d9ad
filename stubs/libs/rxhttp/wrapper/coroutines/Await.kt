// Stand-in for the rxhttp library (not served in a matching version): a request whose result is awaited.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
