/*
 * Exercises the login flow under Robolectric against the TestServer stub. It covers the SMS and
 * account tabs, phone formatting with the code countdown, the privacy dialog, and password,
 * WeChat, QQ and one-click logins. It also covers the phone-binding, face-check and appeal pages
 * that a third-party login can lead to. @Before resets the cached token so each test starts logged
 * out. AuthLoginManager.setNextResult and setNextPreLogin set the next authorization answer before
 * the tap that needs it. Success is judged by finding the cached token in TestServer.server.tokens
 * and by the page finishing; failure is judged by the toast text.
 */
package com.bz.zh

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bz.zh.extension.userCache
import com.bz.zh.constant.LoginWay
import com.bz.zh.extension.cacheStore
import com.bz.zh.net.Api
import com.bz.zh.ui.login.AuthUpholdDialog
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.personinfo.AccountAppealActivity
import com.bz.zh.ui.personinfo.BindPhoneForThirdActivity
import com.bz.zh.ui.personinfo.LivenessActivity
import com.google.gson.JsonObject
import com.bz.zh.c.AuthLoginManager
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.vo.ThirdLoginVO
import com.bz.zh.ui.login.LoginByAccountPwdFragment
import com.bz.zh.ui.login.LoginBySmsFragment
import com.bz.zh.ui.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.list
import stub.server.str
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun loggedOut() {
        // The bare reference makes sure the server object exists before any page is opened or the
        // cache is written.
        TestServer.server
        userCache().put("user_token", "")
    }

    /**
     * setup takes the activity from create through resume and visible, so views are laid out when
     * a test reads them.
     */
    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /**
     * The login form is the fragment currently in fcv_login_container, so this returns whichever
     * tab is showing.
     */
    private fun LoginActivity.fragment() = supportFragmentManager.findFragmentById(R.id.fcv_login_container)
    private fun LoginActivity.phone() = findViewById<EditText>(R.id.et_phone)
    private fun LoginActivity.getCode() = findViewById<TextView>(R.id.tv_get_code)
    /**
     * textSize is in pixels, and dividing by scaledDensity gives sp; in these tests the selected
     * tab title is 28 sp and the other is 19 sp.
     */
    private fun LoginActivity.sp(id: Int) = findViewById<TextView>(id).textSize / resources.displayMetrics.scaledDensity

    /** 点击间隔超过 ClickGuard 的 500ms */
    private fun click(v: View) {
        // Running the looper forward also lets anything posted within those 600 ms finish before
        // the click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        v.performClick()
    }

    /** ToastUtils 的吐司是自定义布局，文字在其 TextView 里 */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        @Suppress("DEPRECATION") val v = t.view
        ((v as? TextView) ?: v?.findViewById(android.R.id.message))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** 像输入法一样逐个输入在光标处 */
    private fun type(a: LoginActivity, digits: String) =
        digits.forEach { a.phone().text.insert(a.phone().selectionEnd, it.toString()) }

    private fun requestCode(a: LoginActivity, phone: String): String {
        type(a, phone)
        click(a.getCode())
        // Waits both for the server to record a code under the raw 11 digits and for the button to
        // show a countdown ending in "s"; the returned code is read from the server, not from the
        // screen.
        idleUntil { TestServer.server.smsCodes[phone] != null && a.getCode().text.endsWith("s") }
        return TestServer.server.smsCodes[phone]!!
    }

    // 未登录进入登录页停在验证码 tab；auto_login 打开账号 tab 并预填
    @Test
    fun opensOnSmsTabOrFilledAccountTab() {
        val sms = open()
        assertTrue(sms.fragment() is LoginBySmsFragment)
        // The selected SMS tab title is 28 sp, with 0.5 of tolerance for the rounding of the pixel
        // size.
        assertEquals(28f, sms.sp(R.id.tv_sms_login), 0.5f)

        // auto_login with account and pwd extras must open the account tab with both fields
        // already filled.
        val a = open(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("auto_login", true).putExtra("account", "13900000002").putExtra("pwd", "pass789"))
        assertTrue(a.fragment() is LoginByAccountPwdFragment)
        assertEquals("13900000002", a.findViewById<EditText>(R.id.et_account).text.toString())
        assertEquals("pass789", a.findViewById<EditText>(R.id.et_pwd).text.toString())
    }

    // 页面重建（旋转、进程恢复）后容器里仍只有一份登录表单
    @Test
    fun recreatedPageHoldsOneForm() {
        val c = Robolectric.buildActivity(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)).setup()
        // recreate destroys the activity and builds it again from saved state; counting fragments
        // with the container id catches a second form added on top of the restored one.
        c.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(1, c.get().supportFragmentManager.fragments.count { it.id == R.id.fcv_login_container })
    }

    // 输入分组、清除、获取验证码后倒计时
    @Test
    fun smsTabFormatsClearsAndCountsDown() {
        val a = open()
        val clear = a.findViewById<View>(R.id.iv_phone_clear)
        assertFalse(clear.isShown)
        type(a, "13812345678")
        // Spaces go after the 3rd and 7th digits, so 11 digits become 13 characters and the cursor
        // ends at 13, the end of the text.
        assertEquals("138 1234 5678", a.phone().text.toString())
        assertEquals(13, a.phone().selectionEnd)
        assertTrue(clear.isShown)
        // Clearing empties the field and hides the clear icon again, which shows only while there
        // is text.
        click(clear)
        assertEquals("", a.phone().text.toString())
        assertFalse(clear.isShown)

        requestCode(a, "13812345678")
        // Once a code is sent, the button is disabled and focus moves to the code input.
        assertFalse(a.getCode().isEnabled)
        assertTrue(a.findViewById<View>(R.id.splitEtSms).hasFocus())
        // Sixty-one seconds of fake time lets the countdown run out, after which the button reads
        // the resend text and is enabled again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(a.getString(R.string.str_resend_sms), a.getCode().text.toString())
        assertTrue(a.getCode().isEnabled)
    }

    // 规则：获取验证码只在号码填满时可点；格式不对的号码提示
    @Test
    fun getCodeNeedsAFullValidNumber() {
        val a = open()
        type(a, "2345678901")
        assertEquals("234 5678 901", a.phone().text.toString())
        // Ten digits, even once grouped, keep the button disabled.
        assertFalse(a.getCode().isEnabled)
        type(a, "2")
        // The eleventh digit enables the button.
        assertEquals("234 5678 9012", a.phone().text.toString())
        assertTrue(a.getCode().isEnabled)
        click(a.getCode())
        // A full number starting with 2 passes the length check but fails the format check: a
        // toast appears and the server records no code for it.
        ShadowLooper.idleMainLooper()
        assertEquals("请输入正确的手机号", toast())
        assertEquals(null, TestServer.server.smsCodes["23456789012"])
        // setText goes through the same formatter as typed input.
        a.phone().setText("13812345678")
        assertEquals("138 1234 5678", a.phone().text.toString())
        assertTrue(a.getCode().isEnabled)
    }

    // 未勾协议先弹隐私弹窗，同意后用正确验证码登录，缓存 token、发 login_state、关闭页面
    @Test
    fun rightCodeLogsInAfterPrivacyDialog() {
        var posted: Boolean? = null
        // observeForever keeps the last value posted on login_state; it stays null if nothing is
        // posted.
        LiveEventBus.get("login_state", Boolean::class.java).observeForever { posted = it }
        val a = open()
        val code = requestCode(a, "13800000001")
        a.findViewById<EditText>(R.id.splitEtSms).setText(code)
        click(a.findViewById(R.id.tv_login))
        ShadowLooper.idleMainLooper()
        // With the protocol box unchecked, the login tap shows the privacy dialog as the login
        // fragment's only child fragment; single throws if there are none or several.
        val dialog = a.fragment()!!.childFragmentManager.fragments.single()
        click(dialog.requireView().findViewById(R.id.btn_confirm))
        // Confirming the dialog checks the protocol box and continues the login without a second
        // tap.
        assertTrue(a.findViewById<CheckBox>(R.id.cb_protocol).isChecked)
        idleUntil { a.isFinishing && posted == true }
        // Success is checked on the server: the cached token must map to the seeded user for that
        // phone.
        assertEquals("小明", TestServer.server.tokens[userCache().getString("user_token")]!!.str("alias"))
    }

    // 验证码错误：显示服务端的提示，留在登录页
    @Test
    fun wrongCodeShowsMessageAndStays() {
        val a = open()
        // Checking the box up front keeps the privacy dialog from interrupting this login.
        a.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        val code = requestCode(a, "13900000002")
        // Picks a code that is sure to differ from the real one.
        a.findViewById<EditText>(R.id.splitEtSms).setText(if (code == "000000") "111111" else "000000")
        click(a.findViewById(R.id.tv_login))
        idleUntil { toast() == "验证码错误或已过期" }
        assertFalse(a.isFinishing)
        // The cached token is still the value @Before set, so the failed login stored nothing.
        assertEquals("", userCache().getString("user_token"))
    }

    // 切到账号 tab，密码登录；错误密码提示
    @Test
    fun accountTabLogsInWithPassword() {
        val a = open()
        // Tapping the account tab title swaps the form in the container.
        click(a.findViewById(R.id.tv_account_login))
        ShadowLooper.idleMainLooper()
        assertTrue(a.fragment() is LoginByAccountPwdFragment)
        // The tab title sizes swap: 28 sp for the selected account tab and 19 sp for the SMS tab.
        assertEquals(28f, a.sp(R.id.tv_account_login), 0.5f)
        assertEquals(19f, a.sp(R.id.tv_sms_login), 0.5f)
        a.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        a.findViewById<EditText>(R.id.et_account).setText("13900000002")
        a.findViewById<EditText>(R.id.et_pwd).setText("wrong")
        click(a.findViewById(R.id.tv_login))
        // A wrong password shows the server's message and leaves the page open, so the same form
        // can be retried.
        idleUntil { toast() == "账号或密码错误" }
        assertFalse(a.isFinishing)

        a.findViewById<EditText>(R.id.et_pwd).setText("pass789")
        click(a.findViewById(R.id.tv_login))
        idleUntil { a.isFinishing }
        // The login is tied to the account typed in: its token maps to the user with that phone.
        assertEquals("13900000002", TestServer.server.tokens[userCache().getString("user_token")]!!.str("phone"))
    }

    // 两个协议链接打开 WebActivity
    @Test
    fun protocolLinksOpenWebPage() {
        val a = open()
        val tv = a.findViewById<TextView>(R.id.tv_protocol)
        // Spans are sorted by where they start in the text, so index 0 is the first link shown;
        // they are matched in that order to the two URL string resources.
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)
            .sortedBy { (tv.text as Spanned).getSpanStart(it) }
        listOf(R.string.platform_server_protocol, R.string.user_privacy_protocol).forEachIndexed { i, url ->
            spans[i].onClick(tv)
            // nextStartedActivity removes the intent it returns, so each loop pass reads the page
            // started by that pass's click.
            val next = shadowOf(a).nextStartedActivity
            assertEquals(WebActivity::class.java.name, next.component!!.className)
            assertEquals(a.getString(url), next.getStringExtra("url"))
        }
    }

    // 微信登录先过隐私弹窗；授权取消提示"登录取消"，授权成功用 code 在服务端登录
    @Test
    fun wechatLoginCancelsOrLogsInWithAuthCode() {
        val a = open()
        click(a.findViewById(R.id.social_wechat_login))
        ShadowLooper.idleMainLooper()
        // The privacy dialog is found as the first fragment that is not the SMS form.
        val dialog = a.supportFragmentManager.fragments.first { it !is LoginBySmsFragment }
        click(dialog.requireView().findViewById(R.id.btn_confirm))
        ShadowLooper.idleMainLooper()
        // No answer has been set with setNextResult before this first tap, and the authorization
        // ends in the cancel toast.
        assertEquals("登录取消", toast())

        // The next authorization answer carries a WeChat auth code that the server maps to a
        // seeded user.
        AuthLoginManager.setNextResult(ThirdLoginVO(wxAuthCode = "wx-openid-0004"))
        click(a.findViewById(R.id.social_wechat_login))
        idleUntil { a.isFinishing }
        assertEquals("小微", TestServer.server.tokens[userCache().getString("user_token")]!!.str("alias"))
    }

    // 返回键发 un_login_close；收起的第三方面板先恢复，否则关闭
    @Test
    fun backRestoresPanelThenCloses() {
        var closed: Boolean? = null
        // Keeps the last value posted on un_login_close; it stays null until the first back press.
        LiveEventBus.get("un_login_close", Boolean::class.java).observeForever { closed = it }
        val a = open()
        requestCode(a, "13700000003")
        val panel = a.findViewById<View>(R.id.third_login_layout)
        // After a code request, one second of animation leaves the third-party panel fully faded
        // out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0f, panel.alpha)
        // The first back press posts un_login_close as true and fades the panel back in without
        // finishing the page.
        a.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(true, closed)
        assertFalse(a.isFinishing)
        assertEquals(1f, panel.alpha)
        // With the panel restored, the second back press finishes the page.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    private fun LoginActivity.thirdLogin(id: Int, auth: ThirdLoginVO): Intent {
        // Checking the box first skips the privacy dialog, so the tap goes straight to
        // authorization.
        findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        AuthLoginManager.setNextResult(auth)
        click(findViewById(id))
        var next: Intent? = null
        // Polls until the page either finishes or starts another activity; peekNextStartedActivity
        // captures the intent without removing it from the queue.
        idleUntil { isFinishing || shadowOf(this).peekNextStartedActivity()?.also { next = it } != null }
        // When the page finished without starting anything, an empty Intent comes back, and its
        // component is null.
        return next ?: Intent()
    }

    /**
     * The !! fails when the cached token is unknown to the server, that is, when no login took
     * place.
     */
    private fun alias() = TestServer.server.tokens[userCache().getString("user_token")]!!.str("alias")

    // QQ 授权成功用 access_token 在服务端登录
    @Test
    fun qqLoginLogsInWithAccessToken() {
        val a = open()
        // A QQ access token with no further requirement completes the login straight away.
        a.thirdLogin(R.id.social_qq_login, ThirdLoginVO(access_token = "qq-openid-0011"))
        assertTrue(a.isFinishing)
        assertEquals("小企", alias())
    }

    // 登录维护提示弹窗，申诉打开申诉页并关闭登录；"wap_qq" 打开浏览器的 QQ 网页登录
    @Test
    fun upholdDialogAppealsAndWapQqOpensBrowser() {
        val data = TestServer.server.data
        // The switches object is created when the seed lacks one, and the finally block removes
        // only the two keys set here, so later tests see the switches as before.
        val sw = data.getAsJsonObject("switches") ?: JsonObject().also { data.add("switches", it) }
        try {
            sw.addProperty("login_uphold_qqlogin", "QQ登录维护中")
            sw.addProperty("login_uphold_appeal", "1")
            val a = open()
            a.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
            // Waits until checkUphold reports the appeal flag for the QQ way, so that the tap
            // below sees the new switches.
            idleUntil { a.vm.checkUphold(LoginWay.QQLOGIN).appeal }
            click(a.findViewById(R.id.social_qq_login))
            ShadowLooper.idleMainLooper()
            val d = a.supportFragmentManager.fragments.filterIsInstance<AuthUpholdDialog>().single().requireView()
            assertEquals("QQ登录维护中", d.findViewById<TextView>(R.id.tv_content).text.toString())
            // Confirming the appeal dialog opens AccountAppealActivity and finishes the login
            // page.
            click(d.findViewById(R.id.btn_confirm))
            assertEquals(AccountAppealActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            assertTrue(a.isFinishing)

            // The value wap_qq makes the QQ button open a browser with ACTION_VIEW on a URL under
            // Api.H5_DOMAIN instead of using the SDK.
            sw.addProperty("login_uphold_qqlogin", "wap_qq")
            val b = open()
            idleUntil { b.vm.checkUphold(LoginWay.QQLOGIN).msg == "wap_qq" }
            b.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
            click(b.findViewById(R.id.social_qq_login))
            val web = shadowOf(b).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, web.action)
            assertEquals(Api.H5_DOMAIN + "/m/login/qqlogin.html?appid=400100205", web.dataString)
        } finally {
            sw.remove("login_uphold_qqlogin")
            sw.remove("login_uphold_appeal")
        }
    }

    // 第三方登录后要求绑手机，绑定成功返回 2000 完成登录
    @Test
    fun thirdLoginBindsPhoneThenCompletes() {
        val a = open()
        // This QQ token belongs to a user whom the server requires to bind a phone; isMustBind is
        // read with a default of false, so a missing extra fails.
        val next = a.thirdLogin(R.id.social_qq_login, ThirdLoginVO(access_token = "qq-openid-0012"))
        assertEquals(BindPhoneForThirdActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isMustBind", false))
        val bind = Robolectric.buildActivity(BindPhoneForThirdActivity::class.java, next).setup().get()
        bind.findViewById<EditText>(R.id.et_phone).setText("13100000012")
        click(bind.findViewById(R.id.tv_get_code))
        // The bind page's own code request must reach the server before the code can be read from
        // smsCodes.
        idleUntil { TestServer.server.smsCodes["13100000012"] != null }
        bind.findViewById<EditText>(R.id.et_code).setText(TestServer.server.smsCodes["13100000012"])
        click(bind.findViewById(R.id.btn_bind))
        idleUntil { bind.isFinishing }
        // The bind page finishes with result code 2000.
        assertEquals(2000, shadowOf(bind).resultCode)
        // receiveResult passes that result to the login page as if the page had started the bind
        // activity for a result with this intent.
        shadowOf(a).receiveResult(next, 2000, null)
        idleUntil { a.isFinishing }
        assertEquals("13100000012", TestServer.server.tokens[userCache().getString("user_token")]!!.str("phone"))
    }

    // 要求人脸核验时打开 LivenessActivity，核验通过完成登录
    @Test
    fun thirdLoginPassesFaceCheckThenCompletes() {
        val a = open()
        val next = a.thirdLogin(R.id.social_wechat_login, ThirdLoginVO(wxAuthCode = "wx-openid-0013"))
        assertEquals(LivenessActivity::class.java.name, next.component!!.className)
        // The face page is started with type 3, read with a default of 0 so that a missing extra
        // fails.
        assertEquals(3, next.getIntExtra("type", 0))
        val face = Robolectric.buildActivity(LivenessActivity::class.java, next).setup().get()
        click(face.findViewById(R.id.btn_start))
        idleUntil { face.isFinishing }
        // The face page's own result code is passed back unchanged to complete the login.
        shadowOf(a).receiveResult(next, shadowOf(face).resultCode, null)
        idleUntil { a.isFinishing }
        assertEquals("小脸", alias())
    }

    /** 应用从启动器启动、SDK 初始化写完缓存后，未登录点“收藏”打开的登录页；[preLogin] 为预取号的答复 */
    private fun loginFromApp(preLogin: Boolean): LoginActivity {
        // Set before the launch, so that the pre-login made during start-up receives this answer.
        AuthLoginManager.setNextPreLogin(preLogin)
        // Removing the key first means the wait below can end only once this launch has written
        // the key again.
        cacheStore().remove("user_one_click_switch")
        val main = launchApp()
        idleUntil { cacheStore().contains("user_one_click_switch") }
        // Tapping bottom-bar item 1 while logged out starts the login page, whose intent is then
        // opened.
        main.findViewById<android.view.ViewGroup>(R.id.bottom_bar).getChildAt(1).performClick()
        return open(shadowOf(main).nextStartedActivity)
    }

    // 一键登录：启动时预取号可用（开关在种子里打开）才显示入口；它打开 JVAuthActivity，取消提示，授权成功登录
    @Test
    fun oneClickShowsWhenTheStartPreLogsInAndSignsInThroughJvAuth() {
        // With a negative pre-login answer, the one-click entry stays hidden.
        assertFalse(loginFromApp(false).findViewById<View>(R.id.social_jauth_login).isShown)
        val a = loginFromApp(true)
        assertTrue(a.findViewById<View>(R.id.social_jauth_login).isShown)
        click(a.findViewById(R.id.social_jauth_login))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(JVAuthActivity::class.java.name, next.component!!.className)
        // The one-click entry passes pageSource "main_page" and finishes the login page as it
        // hands over to JVAuthActivity.
        assertEquals("main_page", next.getStringExtra("pageSource"))
        assertTrue(a.isFinishing)
        val jv = Robolectric.buildActivity(JVAuthActivity::class.java, next).setup().get()
        // No answer has been set yet, so this first tap ends in the cancel toast.
        click(jv.findViewById(R.id.btn_login))
        ShadowLooper.idleMainLooper()
        assertEquals("登录取消", toast())
        AuthLoginManager.setNextResult(ThirdLoginVO(access_token = "jv-token-0011"))
        click(jv.findViewById(R.id.btn_login))
        idleUntil { jv.isFinishing }
        assertEquals("小企", alias())
    }

    // 申诉：登录受限、没有 token 的用户按手机号提交，服务端记在该用户名下
    @Test
    fun anAppealIsKeptWithThatPhonesUser() {
        val a = Robolectric.buildActivity(AccountAppealActivity::class.java).setup().get()
        // A seven-digit phone is refused before submission with the validation toast.
        a.findViewById<EditText>(R.id.et_phone).setText("1310000")
        a.findViewById<EditText>(R.id.et_content).setText("登录一直提示维护，请帮忙恢复")
        click(a.findViewById(R.id.btn_submit))
        idleUntil { toast() == "请填写正确的手机号和申诉说明" }
        a.findViewById<EditText>(R.id.et_phone).setText("13100000013")
        click(a.findViewById(R.id.btn_submit))
        idleUntil { a.isFinishing }
        assertEquals("申诉已提交，结果会短信通知您", toast())
        val u = TestServer.server.users().first { it.str("phone") == "13100000013" }
        // The appeal content is stored in the appeals list of the user with that phone.
        assertEquals(listOf("登录一直提示维护，请帮忙恢复"), u.list("appeals").map { it.str("content") })
    }

    // 人脸核验只认服务端发给该用户的单号
    @Test
    fun aMadeUpVerifyIdIsRefused() {
        // loginAs returns the logged-in user's token, which the face page receives as userToken.
        val token = loginAs("13600000004")
        val face = Robolectric.buildActivity(LivenessActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LivenessActivity::class.java)
            .putExtra("verify_id", "fv-made-up").putExtra("userToken", token).putExtra("type", 3)).setup().get()
        click(face.findViewById(R.id.btn_start))
        idleUntil { toast() == "核验单号无效，请重新认证" }
        assertFalse(face.isFinishing)
        // The server must not record the made-up id as this token's passed face check.
        assertFalse(TestServer.server.tokens[token]!!.str("face_passed") == "fv-made-up")
    }
}
