package com.bz.zh.net

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands a download over as the raw ResponseBody, so the caller streams it to a file itself.
 * Other result types have no converter on downloadService.
 */
class DownloadConvertFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == ResponseBody::class.java) Converter<ResponseBody, ResponseBody> { it } else null

    companion object {
        fun create(): DownloadConvertFactory = DownloadConvertFactory()
    }
}
