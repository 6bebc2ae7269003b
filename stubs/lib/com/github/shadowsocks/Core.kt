// Stand-in for shadowsocks' Core (com.github.shadowsocks, the app's fork): the VPN is a device service, so here its state is only kept and reported to the connections.
package com.github.shadowsocks

import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService

object Core {
    /** Address of the user's custom routing rules (fork only). */
    var CUSTOM_RULES_USER_URL = ""

    internal val connections = LinkedHashSet<ShadowsocksConnection.Callback>()
    internal val service = object : IShadowsocksService {
        override val state get() = this@Core.state
    }

    internal var state = BaseService.State.Idle
        private set(value) {
            field = value
            connections.toList().forEach { it.stateChanged(value, null, null) }
        }

    fun startService() {
        state = BaseService.State.Connected
    }

    fun stopService() {
        state = BaseService.State.Stopped
    }
}
