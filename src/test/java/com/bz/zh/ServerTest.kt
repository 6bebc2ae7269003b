/*
 * Exercises the shared server's SMS login API directly and checks that the launcher screen shows
 * seed data. The first two tests run the suspend Api calls inside runBlocking. They read each SMS
 * code straight from the server's smsCodes map. The third test drives the UI through launchApp and
 * idleUntil.
 */
package com.bz.zh

import com.bz.zh.net.Api
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerTest {

    @Test
    fun personInfoAnswersTheTokenGotByLoggingInAndRefusesABadOne() = runBlocking {
        // Touching TestServer.server starts the lazy shared server before the first request.
        val server = TestServer.server
        val api = Api.service()
        assertTrue(api.sendSmsCode(hashMapOf("phone" to "13800000001")).isSuccess)
        val code = server.smsCodes.getValue("13800000001")
        val token = api.loginReg(hashMapOf("phone" to "13800000001", "code" to code)).data!!.token!!

        val info = api.getPersonInfo(token)
        assertTrue(info.isSuccess)
        assertEquals("小明", info.data!!.alias)
        assertEquals("100.00", info.data!!.money)
        assertEquals(2, info.data!!.rp_num)

        val refused = api.getPersonInfo("not-a-token")
        assertFalse(refused.isSuccess)
        assertEquals("登录已失效，请重新登录", refused.message)
    }

    @Test
    fun aCodeWorksOnceAndAWrongOneIsRefused() = runBlocking {
        val api = Api.service()
        api.sendSmsCode(hashMapOf("phone" to "13900000002"))
        val code = TestServer.server.smsCodes.getValue("13900000002")
        // Picks whichever fixed code differs from the real one, so the refusal cannot come from a
        // lucky match.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals("验证码错误或已过期", api.loginReg(hashMapOf("phone" to "13900000002", "code" to wrong)).message)
        assertTrue(api.loginReg(hashMapOf("phone" to "13900000002", "code" to code)).isSuccess)
        // The same correct code a second time must fail, so a code is used up by one successful
        // login.
        assertFalse(api.loginReg(hashMapOf("phone" to "13900000002", "code" to code)).isSuccess)
        assertFalse(api.sendSmsCode(hashMapOf("phone" to "1234")).isSuccess)
    }

    @Test
    fun theLauncherActivityShowsTheSeedGamesOnTheHomeTab() {
        val activity = launchApp()
        idleUntil { shownTexts(activity.window.decorView).containsAll(listOf("王者荣耀", "和平精英", "英雄联盟")) }
    }
}
