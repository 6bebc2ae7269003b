package com.bz.zh.net

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves Api methods returning LiveData<ApiResponse<…>>. The request is sent once, when the
 * LiveData first gets an active observer. A failed request (no connection, HTTP error) still
 * posts a value: an ApiResponse with status -1 and a message, so observers always hear back.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, LiveData<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): LiveData<Any> = object : LiveData<Any>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    if (!started.compareAndSet(false, true)) return
                    call.enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            postValue(response.body() ?: ApiResponse<Any>(-1, "请求失败(${response.code()})"))
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            postValue(ApiResponse<Any>(-1, "网络异常，请稍后重试"))
                        }
                    })
                }
            }
        }
    }
}
