// Stand-in for shadowsocks' ShadowsocksConnection and IShadowsocksService (com.github.shadowsocks.aidl): a callback registered with Core instead of a bound device service.
package com.github.shadowsocks.aidl

import android.content.Context
import android.util.Log
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

interface IShadowsocksService {
    val state: BaseService.State
}

class ShadowsocksConnection(listenForDeath: Boolean = false) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)

        /** Log lines of the proxy core (fork only). */
        fun rustLog(log: String) {
            Log.d("shadowsocks", log)
        }
    }

    private var callback: Callback? = null

    /** How often traffic figures are wanted, in ms; 0 stops them. The stand-in moves no traffic. */
    var bandwidthTimeout = 0L

    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        Core.connections += callback
        callback.onServiceConnected(Core.service)
    }

    fun disconnect(context: Context) {
        callback?.let { Core.connections -= it }
        callback = null
    }
}
