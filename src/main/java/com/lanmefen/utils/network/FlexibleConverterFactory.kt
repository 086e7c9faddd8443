/*
 * Routes each request and response body to one of three converter factories by the body's declared
 * type, so one Retrofit instance can serve JSON, XML and plain-text endpoints.
 */
package com.lanmefen.utils.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.simpleframework.xml.Root
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Picks the converter by type: String goes through scalars, a class marked as a SimpleXML @Root
 * through XML, everything else through JSON.
 */
class FlexibleConverterFactory(
    private val json: Converter.Factory,
    private val xml: Converter.Factory,
    private val scalars: Converter.Factory,
) : Converter.Factory() {

    private fun pick(type: Type): Converter.Factory {
        val raw = getRawType(type)
        return when {
            // String is checked first, so a String body never reaches the XML or JSON converter.
            raw == String::class.java -> scalars
            // Only the raw class is checked, so a List of @Root classes still goes through JSON.
            raw.isAnnotationPresent(Root::class.java) -> xml
            else -> json
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        pick(type).responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = pick(type).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
