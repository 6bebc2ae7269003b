package com.bz.zh

import android.os.Looper
import com.bz.zh.extension.userCache
import org.robolectric.Shadows.shadowOf
import stub.server.ApiServer

/** One stand-in server for the test JVM, on the port that bz.api.base names. */
object TestServer {
    val server: ApiServer by lazy { ApiServer.create().start(ApiServer.port()) }
}

/** Runs the main looper until [done] holds, while the server answers on its own threads. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Logs the seed user in on the server and caches the token the way the login screen does. */
fun loginAs(phone: String): String {
    val s = TestServer.server
    val token = s.login(s.users().first { it.get("phone").asString == phone })["token"] as String
    userCache().put("user_token", token)
    return token
}

/** Every text that a visible TextView under [view] shows, in layout order. */
fun shownTexts(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, with the intent Android builds. */
fun launchApp(): android.app.Activity {
    TestServer.server
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<android.app.Activity>
    return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get()
}
