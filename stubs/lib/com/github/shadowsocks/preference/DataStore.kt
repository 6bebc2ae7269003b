// Stand-in for shadowsocks' DataStore (com.github.shadowsocks.preference): the global settings, in memory.
package com.github.shadowsocks.preference

object DataStore {
    var profileId = 0L
    var portProxy = 0
    var portLocalDns = 0

    /** Puts the default ports in place where none is set yet. */
    fun initGlobal() {
        if (portProxy == 0) portProxy = 1080
        if (portLocalDns == 0) portLocalDns = 5450
    }
}
