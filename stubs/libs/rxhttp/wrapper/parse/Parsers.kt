// Stand-in for the rxhttp library (not served in a matching version): parsers that turn an okhttp Response into T.
package rxhttp.wrapper.parse

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.Converter

interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

/** T is read from an anonymous subclass (`object : XParser<T>() {}`) or given as a Type. */
abstract class TypeParser<T> : Parser<T> {
    protected val types: Array<Type>

    protected constructor() {
        types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }
}

/** The body as JSON of type T (a String type gets the raw body). */
open class SimpleParser<T> : TypeParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T = Converter.convert<T>(response, types[0]) as T
}
