// Stand-in for shadowsocks' BaseService (com.github.shadowsocks.bg): the service states, with the fork's Replace.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connected, Stopped, Replace }
}
