// Stand-in for the rxhttp library (not served in a matching version): the request builders that rxhttp's code
// generator makes (RxHttp.get / postJson / postForm), sent with okhttp and read with a Parser.
package rxhttp.wrapper.param

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.Call
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.BodyParamFactory
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

abstract class BaseRxHttp : CallFactory {
    /** The request is sent on Schedulers.io() when subscribed. */
    abstract fun <T> asParser(parser: Parser<T>): Observable<T>

    fun asString(): Observable<String> = asParser(SimpleParser(String::class.java))
}

@Suppress("UNCHECKED_CAST")
open class RxHttp<P : Param<P>, R : RxHttp<P, R>> protected constructor(val param: P) : BaseRxHttp() {
    private var assembled = false

    protected fun self() = this as R

    fun add(key: String, value: Any?): R = self().also { param.add(key, value) }

    fun addQuery(key: String, value: Any?): R = self().also { param.addQuery(key, value) }

    fun addHeader(key: String, value: String): R = self().also { param.addHeader(key, value) }

    override fun newCall(): Call {
        if (!assembled) RxHttpPlugins.onParamAssembly(param).also { assembled = true }
        val request = param.buildRequest()
        RxHttpPlugins.log("${request.method} ${request.url}")
        return RxHttpPlugins.getOkHttpClient().newCall(request)
    }

    fun <T> execute(parser: Parser<T>): T = newCall().execute().use { parser.onParse(it) }

    override fun <T> asParser(parser: Parser<T>): Observable<T> =
        Observable.fromCallable { execute(parser) }.subscribeOn(Schedulers.io())

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttpNoBodyParam(NoBodyParam(url))

        @JvmStatic
        fun postJson(url: String) = RxHttpJsonParam(JsonParam(url))

        @JvmStatic
        fun postForm(url: String) = RxHttpFormParam(FormParam(url))
    }
}

class RxHttpNoBodyParam(param: NoBodyParam) : RxHttp<NoBodyParam, RxHttpNoBodyParam>(param)

open class RxHttpAbstractBodyParam<P : AbstractBodyParam<P>, R : RxHttpAbstractBodyParam<P, R>> protected constructor(param: P) :
    RxHttp<P, R>(param), BodyParamFactory

class RxHttpJsonParam(param: JsonParam) : RxHttpAbstractBodyParam<JsonParam, RxHttpJsonParam>(param) {
    fun addAll(map: Map<String, *>) = also { param.addAll(map) }

    fun addAll(json: String) = also { param.addAll(json) }
}

class RxHttpFormParam(param: FormParam) : RxHttpAbstractBodyParam<FormParam, RxHttpFormParam>(param) {
    fun addFile(key: String, file: File) = also { param.addFile(key, file) }
}
