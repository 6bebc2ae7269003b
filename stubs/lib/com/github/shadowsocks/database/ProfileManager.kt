// Stand-in for shadowsocks' ProfileManager and Profile (com.github.shadowsocks.database): profiles kept in memory instead of its Room database.
package com.github.shadowsocks.database

import com.github.shadowsocks.preference.DataStore

class Profile(
    val id: Long,
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    /** Only the apps listed in [individual] (one package a line) go through the VPN. */
    var proxyApps: Boolean = false,
    var individual: String = "",
)

object ProfileManager {
    private val profiles = LinkedHashMap<Long, Profile>()

    fun ensureNotEmpty() {
        if (profiles.isNotEmpty()) return
        profiles[1L] = Profile(1L)
        DataStore.profileId = 1L
    }

    fun getActiveProfiles(): List<Profile>? = profiles[DataStore.profileId]?.let { listOf(it) }

    fun updateProfile(profile: Profile) {
        profiles[profile.id] = profile
    }
}
