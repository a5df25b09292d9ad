/*
 * Adds Kotlin extension functions that bind RxHttp requests to SimpleParser, DataParser or
 * DataListParser. The parser is either an anonymous subclass, which records the reified type
 * argument in its generic superclass, or is built from an explicit Class. Results come back in one
 * of three ways: directly through execute, as an RxJava Observable through asParser, or as a
 * coroutine Await through toParser, which the flow functions then wrap. The upload-style flows
 * install a progress callback on param inside channelFlow, send progress and the final result as
 * ProgressT, and buffer with DROP_OLDEST so a slow collector sees only the newest items.
 */
package rxhttp.wrapper.param

import com.cyvito.basesdk.http.DataListParser
import com.cyvito.basesdk.http.DataParser
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import rxhttp.onEachProgress
import rxhttp.toParser
import rxhttp.wrapper.BodyParamFactory
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.parse.SimpleParser

/**
 * 用法：RxHttp.get("/service/...")
 *         .executeClass<User>()
 */
inline fun <reified T> RxHttp<*, *>.executeClass(): T {
    // The empty object body creates an anonymous subclass, so T stays readable from its superclass
    // signature even though generics are erased; the parsed value is returned directly rather than
    // wrapped in an Observable.
    return execute(object : SimpleParser<T>() {})
}

inline fun <reified T> BaseRxHttp.asClass(): Observable<T> {
    return asParser(object : SimpleParser<T>() {})
}

inline fun <reified T> BaseRxHttp.asDataParser(): Observable<T> {
    return asParser(object : DataParser<T>() {})
}

/**
 * The Class overload needs no reified type, so it is not inline and can be called where T is only
 * known at runtime.
 */
fun <T> BaseRxHttp.asDataParser(type: Class<T>): Observable<T> {
    return asParser(DataParser<T>(type))
}

inline fun <reified T> BaseRxHttp.asDataListParser(): Observable<T> {
    return asParser(object : DataListParser<T>() {})
}

fun <T> BaseRxHttp.asDataListParser(type: Class<T>): Observable<T> {
    return asParser(DataListParser<T>(type))
}

@Deprecated(
    message = "please use 'toFlow(progressCallback)' instead",
    level = DeprecationLevel.ERROR
)
/**
 * DeprecationLevel.ERROR makes any call to this fail to compile. Each progress event launches a
 * separate coroutine in the given scope, so the delivery order of updates depends on that scope's
 * dispatcher.
 */
fun <P : AbstractBodyParam<P>, R : RxHttpAbstractBodyParam<P, R>> R.upload(
    coroutine: CoroutineScope,
    progressCallback: suspend (Progress) -> Unit
): R {
    param.setProgressCallback { progress, currentSize, totalSize ->
        coroutine.launch { progressCallback(Progress(progress, currentSize, totalSize)) }
    }
    return this
}

inline fun <reified T> CallFactory.toDataParser(): Await<T> {
    return toParser(object : DataParser<T>() {})
}

/**
 * 进度回调是在协程作用域里执行，可以直接在进度回调里执行挂起函数
 */
inline fun <reified T> BodyParamFactory.toFlowDataParser(
    capacity: Int = 1,
    noinline progress: suspend (Progress) -> Unit,
): Flow<T> {
    //执行同步请求，实际上是在异步协程里执行
    val await = toDataParser<T>()
    // The callback must be set before await.await() runs, or upload progress would go unreported.
    // trySend does not suspend, so it can be called from the plain callback.
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize))
        }

        //请求完成后，调用trySend直接发射请求结果数据
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST) //超过背压容量后，丢弃上游最旧的数据
        .onEachProgress(progress)
}

/**
 * 返回的Flow数据，最多只会有一个值，且为最后所接收的数据(可能丢失)
 */
fun <T> BodyParamFactory.toFlowDataParser(
    type: Class<T>,
    capacity: Int = 1,
    progress: suspend (Progress) -> Unit,
): Flow<T> {
    // Behaves like the reified version, except the DataParser is built from the given Class.
    val await = toDataParser<T>(type)
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize))
        }

        trySend(ProgressT(await.await()))
    }.buffer(
        capacity = capacity,
        BufferOverflow.DROP_OLDEST
    ).onEachProgress(progress)
}

/**
 * 请求结果及进度信息数据通过Flow发射
 */
inline fun <reified T> BodyParamFactory.toFlowDataParserProgress(
    capacity: Int = 1,
): Flow<ProgressT<T>> {
    val await=toDataParser<T>()
    // There is no onEachProgress here, so the collector receives both the progress items and the
    // final result, each wrapped in ProgressT.
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT<T>(progress, currentSize, totalSize))
        }
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST)
}

/**
 * 请求结果及进度信息数据通过Flow发射
 */
fun <T> BodyParamFactory.toFlowDataParserProgress(
    type: Class<T>,
    capacity: Int = 1,
): Flow<ProgressT<T>> {
    val await = toDataParser<T>(type)
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize))
        }
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST)
}

fun <T> CallFactory.toDataParser(type: Class<T>): Await<T> {
    // T is inferred from the Class argument, so no anonymous subclass is needed.
    return toParser(DataParser(type))
}

inline fun <reified T> CallFactory.toDataListParser(): Await<T> {
    return toParser(object : DataListParser<T>() {})
}

/**
 * 进度回调是在协程作用域里执行，可以直接在进度回调里执行挂起函数
 */
inline fun <reified T> BodyParamFactory.toFlowDataListParser(
    capacity: Int = 1,
    noinline progress: suspend (Progress) -> Unit,
): Flow<T> {
    //执行同步请求，实际上是在异步协程里执行
    val await = toDataListParser<T>()
    // This mirrors toFlowDataParser but parses the body with DataListParser; the ordering and drop
    // rules are the same.
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize)) //跳出当前的进度回调方法，进度回调在挂起函数中回调
        }
        //调用trySend直接发射请求结果数据
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST) //超过背压容量后，丢弃上游最旧的数据
        .onEachProgress(progress)
}

/**
 * 返回的Flow数据，最多只会有一个值，且为最后所接收的数据(可能丢失)
 */
fun <T> BodyParamFactory.toFlowDataListParser(
    type: Class<T>,
    capacity: Int = 1,
    progress: suspend (Progress) -> Unit,
): Flow<T> {
    val await = toDataListParser<T>(type)
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize))
        }
        trySend(ProgressT(await.await()))

    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST)
        .onEachProgress(progress)

}

/**
 * 请求结果及进度信息数据通过Flow发射
 */
inline fun <reified T> BodyParamFactory.toFlowDataListParserProgress(
    capacity: Int = 1,
): Flow<ProgressT<T>> {
    //执行同步请求，实际上是在异步协程里执行
    val await = toDataListParser<T>()
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT<T>(progress, currentSize, totalSize)) //跳出当前的进度回调方法，进度回调在挂起函数中回调
        }
        //调用trySend直接发射请求结果数据
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST) //超过背压容量后，丢弃上游最旧的数据
}

/**
 * 请求结果及进度信息数据通过Flow发射
 */
fun <T> BodyParamFactory.toFlowDataListParserProgress(
    type: Class<T>,
    capacity: Int = 1,
): Flow<ProgressT<T>> {
    val await = toDataListParser<T>(type)
    return channelFlow {
        param.setProgressCallback { progress, currentSize, totalSize ->
            trySend(ProgressT(progress, currentSize, totalSize))
        }
        trySend(ProgressT(await.await()))
    }.buffer(capacity = capacity, BufferOverflow.DROP_OLDEST)
}

fun <T> CallFactory.toDataListParser(type: Class<T>): Await<T> {
    return toParser(DataListParser(type))
}

/**
 * 用法(最普通的解析方法)：RxHttp.postForm("/service/...")
 *         .executeList<User>()
 */
inline fun <reified T> RxHttp<*, *>.executeList(): List<T> {
    // The anonymous subclass keeps List<T>, element type included, so each element is parsed as T.
    return execute(object : SimpleParser<List<T>>() {})
}

inline fun <reified T> BaseRxHttp.asList(): Observable<List<T>> {
    return asParser(object : SimpleParser<List<T>>() {})
}

inline fun <reified K, reified V> BaseRxHttp.asMap(): Observable<Map<K, V>> {
    // Both K and V must be reified so that the full Map<K, V> type is captured.
    return asParser(object : SimpleParser<Map<K, V>>() {})
}

inline fun <reified T> CallFactory.toFlowDataParser(): Flow<T> {
    //执行同步请求，实际上是在异步协程里执行
    val await=toDataParser<T>()
    // The Await is created once, when this function is called, but await.await() runs only when
    // the flow is collected. It runs on the collector's context, and the flow emits a single
    // value.
    return flow {
        emit(await.await())
    }
}

fun <T> CallFactory.toFlowDataParser(type: Class<T>): Flow<T> {
    //执行同步请求，实际上是在异步协程里执行
    val await = toDataParser<T>(type)
    return flow {
        emit(await.await())
    }
}

inline fun <reified T> CallFactory.toFlowDataListParser(): Flow<T> {
    val await = toDataListParser<T>()
    return flow {
        emit(await.await())
    }
}

/**
 * Behaves like the reified list version, except the parser comes from the given Class.
 */
fun <T> CallFactory.toFlowDataListParser(type: Class<T>): Flow<T> {
    val await=toDataListParser<T>(type)
    return flow {
        emit(await.await())
    }
}
