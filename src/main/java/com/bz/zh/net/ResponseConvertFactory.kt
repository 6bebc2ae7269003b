package com.bz.zh.net

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Decodes a reply with gson into the declared type, envelope (ApiResponse) or not. A String result
 * gets the body text unchanged, since such replies (an encrypted entry, a plain IP) are not JSON.
 */
open class ResponseConvertFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> = if (type == String::class.java) {
        Converter<ResponseBody, String> { body -> body.use { it.string() } }
    } else {
        Converter<ResponseBody, Any> { body -> body.use { gson.fromJson(it.charStream(), type) } }
    }

    companion object {
        private val gson = Gson()

        fun create(): ResponseConvertFactory = ResponseConvertFactory()
    }
}
