/*
 * Declares the app's HTTP endpoints as one Retrofit interface, and its companion object picks the
 * hosts for API, H5 and WebSocket traffic and builds the Retrofit proxies that implement the
 * interface. Each method maps a path to form-encoded fields, a multipart part or a plain GET, and
 * its return type sets how the call runs. Suspend functions hand the decoded ApiResponse to a
 * coroutine, LiveData methods go through LiveDataCallAdapterFactory, and Call methods do nothing
 * until the caller executes them. Host choice reads the bz.api.base system property and
 * BuildConfig.BUILD_TYPE once, when the companion object is first touched. The three proxies share
 * the interface and base URL but each has its own converter factory, so the proxy a method is
 * called through decides how its body is decoded.
 */
package com.bz.zh.net

import androidx.lifecycle.LiveData

import com.bz.zh.BuildConfig
import com.bz.zh.db.SearchAssociateWordsDaoVO
import com.bz.zh.vo.AccountDescVO
import com.bz.zh.vo.AccountEquipmentVO
import com.bz.zh.vo.AccountStateVO
import com.bz.zh.vo.ActPopVo
import com.bz.zh.vo.AdsVO
import com.bz.zh.vo.AliMarketVO
import com.bz.zh.vo.AntiIndulgeDialogVO
import com.bz.zh.vo.AntiIndulgeInfoVO
import com.bz.zh.vo.AntiIndulgeVO
import com.bz.zh.vo.AntiIndulgeYoungInfoVO
import com.bz.zh.vo.AntiYoungVO
import com.bz.zh.vo.AppConfigVO
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppHotPatchVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.AppraiseDetailVO
import com.bz.zh.vo.ComplaintResultVO
import com.bz.zh.vo.EquipmentVO
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.FilterArrBean
import com.bz.zh.vo.FindSimilarVO
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.FreePlayMainVO
import com.bz.zh.vo.GameInfoVO
import com.bz.zh.vo.HzHelperCancelRecommendVO
import com.bz.zh.vo.IMTokenVO
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.IndexGameVO
import com.bz.zh.vo.IndexImgListVO
import com.bz.zh.vo.InsuranceSettleSNVO
import com.bz.zh.vo.LayerLessLimitVO
import com.bz.zh.vo.LimitTimeHbReceiveVO
import com.bz.zh.vo.MyMoneyDetailVO
import com.bz.zh.vo.MyRefundVO
import com.bz.zh.vo.NewFilterVO
import com.bz.zh.vo.NewUserLimitHbVO
import com.bz.zh.vo.OrderBackVO
import com.bz.zh.vo.OrderCheckLoopVO
import com.bz.zh.vo.OrderComplaintVO
import com.bz.zh.vo.OrderFailRecommendVO
import com.bz.zh.vo.OrderHealthTimeVO
import com.bz.zh.vo.OrderHelperStatusVO
import com.bz.zh.vo.OrderKickBeforeVO
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.OrderPunishVO
import com.bz.zh.vo.OrderRefundProcessVO
import com.bz.zh.vo.OrderSelectRedVO
import com.bz.zh.vo.OrderStateVO
import com.bz.zh.vo.OrderSuccessVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.PayResultStatusVO
import com.bz.zh.vo.PersonInfoVO
import com.bz.zh.vo.PrivacyVO
import com.bz.zh.vo.PurchaseResultVO
import com.bz.zh.vo.PushRedPacketVO
import com.bz.zh.vo.QQWebPwdVO
import com.bz.zh.vo.QuickConfigVO
import com.bz.zh.vo.QuickFaceVerifySwitchVO
import com.bz.zh.vo.QuickInfoVO
import com.bz.zh.vo.RNFaceSwitchVO
import com.bz.zh.vo.ReChargeMoneyVO
import com.bz.zh.vo.RealNameActData
import com.bz.zh.vo.RealNameVerifyGuideVO
import com.bz.zh.vo.RecallRecommendVO
import com.bz.zh.vo.RechargeCheckVO
import com.bz.zh.vo.RedPackageVO
import com.bz.zh.vo.RedPacketVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import com.bz.zh.vo.RerchargePayVO
import com.bz.zh.vo.SearchHotKeysVO
import com.bz.zh.vo.SmsLinkRPVO
import com.bz.zh.vo.TencentFaceVO
import com.bz.zh.vo.TokenVO
import com.bz.zh.vo.TopImageFilterVo
import com.bz.zh.vo.UserBalanceVO
import com.bz.zh.vo.UserPreferencesVO
import com.bz.zh.vo.UserResetPwdVO
import com.bz.zh.vo.UserVO
import com.bz.zh.vo.VpnDataVO
import com.bz.zh.vo.WithdrawalResultVO
import com.bz.zh.vo.WithdrawalTypeVO
import com.shenma.merchantassist.bean.TransitDataBean

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Without this annotation Kotlin writes declaration-site variance into the Java generic
 * signatures, so Map<String, Any> would appear as Map<String, ? extends Object>. Retrofit reads
 * these reflected parameter and return types when it picks converters and adapters. Placed on the
 * interface, the annotation applies to every method in it.
 */
@JvmSuppressWildcards
interface Api {
    @FormUrlEncoded
    @POST("/appv3/lite/getSets")
    suspend fun getAppConfig(@Field("token") token: String,
            @Field("clientType") clientType: String,
            @Field("version") version: Int): ApiResponse<AppConfigVO>

    /**
     * The return type is a bare String, not ApiResponse, so the body is decoded by whatever
     * ResponseConvertFactory produces for a String target. The wire name is the literal
     * encryt_data, and changing that string changes the request.
     */
    @POST("/IndexV2/entry")
    @FormUrlEncoded
    suspend fun entryIndex(@Field("encryt_data") info: String): String

    @POST("/quick/transitData")
    @FormUrlEncoded
    suspend fun transitData(@FieldMap params: HashMap<String, Any>): ApiResponse<TransitDataBean>

    /**
     * Retrofit has no built-in adapter for a LiveData return type, so this method works only
     * through a Retrofit that registers LiveDataCallAdapterFactory. All three proxies in the
     * companion object register it.
     */
    @POST("/Rent/appealTimeoutFine")
    @FormUrlEncoded
    fun getOrderPunishList(@FieldMap params: Map<String, Any>): LiveData<ApiResponse<PageVO<OrderPunishVO>>>

    /**
     * 扫脸加载资源
     */
    @POST("/face/initFace")
    @FormUrlEncoded
    fun initFace(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<TencentFaceVO>>

    /**
     * qq密码 获取加密参数 模式1
     */
    @FormUrlEncoded
    @POST("/appv3/quick/getQuickEncrypt")
    fun getQuickEncrypt(@FieldMap params: HashMap<String, Any>): Call<ApiResponse<QQWebPwdVO>>

    /**
     * 获取登录密码
     */
    @POST("Login/getLoginPwd")
    @FormUrlEncoded
    suspend fun getLoginPwd(@FieldMap params: HashMap<String, Any>): ApiResponse<String>

    /**
     * 获取个人信息
     */
    @POST("/Appv2/User/index")
    @FormUrlEncoded
    suspend fun getPersonInfo(@Field("token") token: String): ApiResponse<PersonInfoVO>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. The companion's base URLs have no path, so both forms reach the same
     * address, but a base that carries a path would make them differ.
     */
    @FormUrlEncoded
    @POST("Index/getHotEqumentByGid")
    suspend fun getHotEquipment(@FieldMap params: Map<String, Any>): ApiResponse<ArrayList<EquipmentVO>>

    /**
     * 首页里面获取推荐游戏
     */
    @FormUrlEncoded
    @POST("/appv3/lite/getGamesHot")
    suspend fun suspendRecommendGame(@FieldMap params: Map<String, String> = emptyMap()): ApiResponse<ArrayList<AppGameVO>>

    /**
     * Retrofit runs a suspend method with an asynchronous enqueue, so it suspends the caller
     * instead of blocking it. A non-2xx status is thrown as HttpException and a network failure as
     * IOException; neither comes back as an ApiResponse value.
     */
    @FormUrlEncoded
    @POST("/quick/pushTransitData")
    suspend fun pushTransitData(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 支付预下单
     */
    @FormUrlEncoded
    @POST("Pay/orderPay")
    suspend fun orderPay(@FieldMap params: HashMap<String, Any>): ApiResponse<RerchargePayVO>

    /**
     * payRecharge and orderPay post to different paths but decode into the same RerchargePayVO
     * type, so a change to that type affects both.
     */
    @FormUrlEncoded
    @POST("/Appv2/Pay/pay")
    suspend fun payRecharge(@FieldMap params: HashMap<String, Any>): ApiResponse<RerchargePayVO>

    /**
     * VPN加载成功上报日志
     */
    @FormUrlEncoded
    @POST("/quick/reportVpnLog")
    suspend fun reportVpnLog(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * VPN加载成功上报日志额外的字段
     */
    @FormUrlEncoded
    @POST("/quick/reportVpnExtLog")
    suspend fun reportVpnExtLog(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/quick/reportAndroidDevice")
    suspend fun reportAndroidDevice(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Appv2/Pay/checkStatus")
    suspend fun checkPayStatus(@Field("token") token: String,
            @Field("trade_no") tradeNo: String,
            @Field("rechage_model") rechageModel: String): ApiResponse<PayResultStatusVO>

    /**
     * This method takes a read-only Map, while most of its neighbours take HashMap. Both reach
     * Retrofit as java.util.Map, so a caller can pass mapOf(...) here.
     */
    @FormUrlEncoded
    @POST("/quick/getServerOrderToken")
    suspend fun getServerOrderToken(@FieldMap params: Map<String, Any>): ApiResponse<QuickInfoVO>

    @FormUrlEncoded
    @POST("/quick/cloudReportOrder")
    suspend fun cloudReportOrder(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/quick/cloudOffline")
    suspend fun reportCloudOffline(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Quick/addReportErr")
    suspend fun addReportError(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Quick/setTokenRent")
    suspend fun setTokenRent(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Suck/saveShangBaoMsg")
    suspend fun saveShangBaoMsg(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * This path starts with lowercase /appv2 where most others use /Appv2. HttpUrl keeps path case
     * as written, so each spelling is sent exactly as declared.
     */
    @FormUrlEncoded
    @POST("/appv2/Suck/index")
    suspend fun suckIndex(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 获取小号接入的信息
     */
    @FormUrlEncoded
    @POST("/Quick/conf")
    suspend fun getQuickConf(@Field("gid") gid: String): ApiResponse<QuickConfigVO>

    /**
     * Kotlin fills in the "kf" default at the call site before Retrofit sees the call, so the
     * kf_app field is always present in the body.
     */
    @FormUrlEncoded
    @POST("/user/getKfLink")
    fun fetchKfLink(@Field("kf_app") kf_app: String = "kf"): LiveData<ApiResponse<IMTokenVO>>

    @FormUrlEncoded
    @POST("/appv2/SwitchersSet/protocol")
    suspend fun getPrivacyVersion(@FieldMap params: Map<String, String> = emptyMap()): ApiResponse<PrivacyVO>

    /**
     * QQ登录
     */
    @FormUrlEncoded
    @POST("/Login/qqLoginNew")
    suspend fun qqLogin(@FieldMap params: HashMap<String, Any>): ApiResponse<UserVO>

    /**
     * 用户免租授权日志提交接口
     */
    @FormUrlEncoded
    @POST("/User/orderGameReliefLog")
    suspend fun orderGameReliefLog(@Field("opt_type") opt_type: Int,
            @Field("did") did: String): ApiResponse<Any>

    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * 热修复补丁
     */
    @FormUrlEncoded
    @POST("/Index/checkHotUpdate")
    suspend fun checkHotUpdate(@Field("version") version: Int): ApiResponse<AppHotPatchVO>

    /**
     * 用户充值余额显示、充值金额选择接口
     */
    @FormUrlEncoded
    @POST("/Funds/getRechargeHbShowNew")
    fun getRechargeHbShow(@Field("token") token: String): LiveData<ApiResponse<ReChargeMoneyVO>>

    /**
     * Retrofit writes form pairs in parameter order, so this body reads token, aid, position,
     * type, with the two Ints sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/appv3/main/upUserLog")
    suspend fun upUserLog(@Field("token") token: String,
            @Field("aid") aid: String,
            @Field("position") position: Int,
            @Field("type") type: Int): ApiResponse<Any>

    /**
     * 获取浮窗广告列表
     */
    @FormUrlEncoded
    @POST("/Appv3/Lite/getAds")
    suspend fun getAds(@Field("token") token: String,
            @Field("clientType") clientType: String,
            @Field("version") version: Int): ApiResponse<AdsVO>


    @FormUrlEncoded
    @POST("/quick/openVpnOrder")
    suspend fun openVpnOrder(@FieldMap params: HashMap<String, Any>): ApiResponse<VpnDataVO>

    /**
     * 领取新用户红包
     */
    @FormUrlEncoded
    @POST("/NewcomerPrivilegeHb/receiveHb")
    suspend fun receiveNewcomerHb(@Field("token") token: String): ApiResponse<LimitTimeHbReceiveVO>

    /**
     * 首页新用户弹窗
     */
    @FormUrlEncoded
    @POST("/newcomerPrivilegeHb/popupWindow")
    suspend fun newcomerPopupWindow(@Field("token") token: String): ApiResponse<NewUserLimitHbVO>

    @FormUrlEncoded
    @POST("/FreePlay/newUserFreePlay")
    suspend fun fetchFreePlayMain(@Field("token") token: String,
            @Field("step") step: Int = 1,
            @Field("server_id") server_id: String = "",
            @Field("gid") gid: String = ""): ApiResponse<FreePlayMainVO>

    /**
     * The versioncode and device defaults are fixed literals in this declaration, not values read
     * from BuildConfig. A caller that leaves them out sends those literals no matter which build
     * is running.
     */
    @FormUrlEncoded
    @POST("/Index/checkUpdate")
    suspend fun suspendCheckUpdate(@Field("token") token: String,
            @Field("versioncode") versioncode: Int = 2510,
            @Field("device") device: String = "android_pro_mj_quzuhao",
            @Field("game_id") game_id: String = ""): ApiResponse<AppVersionVO>

    /**
     * 充值档位二次确认
     */
    @FormUrlEncoded
    @POST("/Appv2/Pay/payWay2")
    fun getRechargeCheck(@Field("token") token: String,
            @Field("pay_source") pay_source: String): LiveData<ApiResponse<RechargeCheckVO>>

    /**
     * 金额明细接口
     */
    @FormUrlEncoded
    @POST("/Funds/financialDetail")
    fun getFinancialDetail(@Field("token") token: String,
            @Field("pageSize") pageSize: Int,
            @Field("page") page: Int): LiveData<ApiResponse<List<MyMoneyDetailVO>>>

    /**
     * 提现明细接口
     */
    @FormUrlEncoded
    @POST("/Funds/withDrawRecord")
    fun getWithDrawRecord(@Field("token") token: String,
            @Field("pageSize") pageSize: Int,
            @Field("page") page: Int): LiveData<ApiResponse<List<MyMoneyDetailVO>>>

    /**
     * 获取银行列表
     */
    @FormUrlEncoded
    @POST("/Appv2/Funds/getBankList")
    fun getBankList(@Field("token") token: String): LiveData<ApiResponse<WithdrawalTypeVO>>

    /**
     * 余额提现
     */
    @POST("/Appv2/Funds/withDraw")
    @FormUrlEncoded
    suspend fun withdraw(@FieldMap params: HashMap<String, Any>) :ApiResponse<WithdrawalResultVO>

    /**
     * 设置支付密码
     */
    @POST("/Appv2/User/setPayPass")
    @FormUrlEncoded
    fun setPayPass(@FieldMap params: HashMap<String, Any>) : LiveData<ApiResponse<TokenVO>>

    @FormUrlEncoded
    @POST("/Main/getSwitch")
    suspend fun getSwitch(@Field("token") token: String,
            @Field("switch") switch: String,
            @Field("system") system: String): ApiResponse<String>

    /**
     * This method and getUserResetPwd decode the same UserResetPwdVO from different paths, so a
     * change to that type affects both screens' calls.
     */
    @POST("/Login/appealPwdForOrderNo")
    @FormUrlEncoded
    fun appealPwdForOrderNo(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<UserResetPwdVO>>

    /**
     * 获取账号实名认证开关
     */
    @FormUrlEncoded
    @POST("/FaceVerify/chkHaoRent")
    fun checkHaoRentFaceSwitch(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<QuickFaceVerifySwitchVO>>

    @FormUrlEncoded
    @POST("/Appv3/Quick/isReplaceByOrder")
    suspend fun isReplaceByOrder(@Field("token") token: String,
            @Field("order_id") order_id: String): ApiResponse<String>

    /**
     * This method and getWxToken send the same token and order_id fields and decode to Map<String,
     * String>; only the path differs. The map's keys are whatever names appear in the response
     * data.
     */
    @FormUrlEncoded
    @POST("/Quick/getWxResetToken")
    suspend fun getWxResetToken(@Field("token") token: String,
            @Field("order_id") order_id: String): ApiResponse<Map<String, String>>

    /**
     * 小号接入授权上报排单队列
     */
    @FormUrlEncoded
    @POST("/Quick/setWxResetQueue")
    suspend fun setWxResetQueue(@Field("token") token: String,
            @Field("order_id") order_id: String,
            @Field("source") source: String): ApiResponse<Any>

    /**
     * 授权上报排单队列
     */
    @FormUrlEncoded
    @POST("/Quick/setWxQueue")
    suspend fun setWxQueue(@Field("token") token: String,
            @Field("order_id") order_id: String,
            @Field("source") source: String): ApiResponse<Any>

    /**
     * 查询回租排队状态
     */
    @FormUrlEncoded
    @POST("/Quick/getQueueStatus")
    suspend fun getQueueStatus(@Field("token") token: String,
            @Field("order_id") order_id: String,
            @Field("type") type: Int): ApiResponse<String>

    @FormUrlEncoded
    @POST("/AppPop/actPop")
    suspend fun getActPop(@Field("token") token: String): ApiResponse<ActPopVo>

    @FormUrlEncoded
    @POST("/User/cardStatus")
    fun getCardStatus(@Field("token") token: String): LiveData<ApiResponse<String>>

    /**
     * 被抢提示框
     */
    @FormUrlEncoded
    @POST("/Appv2/UserKill/beKilledAlert")
    suspend fun beKilledAlert(@Field("token") token: String): ApiResponse<String>

    @POST("/User/actVisit")
    @FormUrlEncoded
    suspend fun actVisit(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    /**
     * 修改绑定手机步骤1
     */
    @POST("/Appv2/User/modifyPhoneStep1")
    @FormUrlEncoded
    fun modifyPhoneStep1(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    /**
     * 小号接入循环排队所需参数
     */
    @FormUrlEncoded
    @POST("/quick/getOrderProcess")
    fun getOrderProcess(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    @POST("/Appv3/main/orderPromote")
    @FormUrlEncoded
    fun orderPromote(@Field("token") token: String,
            @Field("location") location: Int): LiveData<ApiResponse<OrderStateVO>>

    /**
     * Sends the same token and hid pair as getAttribute. Here the data is decoded into
     * AccountStateVO, while getAttribute leaves it as Any.
     */
    @POST("/Appv3/choiceness/hzt")
    @FormUrlEncoded
    suspend fun getAccountState(@Field("token") token: String,
            @Field("hid") hid: String): ApiResponse<AccountStateVO>

    @POST("/Face/whetherFaceVerify")
    @FormUrlEncoded
    suspend fun whetherFaceVerify(@FieldMap params: Map<String, Any>): ApiResponse<FaceVerifyVO>

    /**
     * 上报人脸结果
     */
    @POST("/Appv3/faceVerify/report")
    @FormUrlEncoded
    suspend fun reportFaceVerify(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @POST("/Face/ignoreChkFace")
    @FormUrlEncoded
    suspend fun ignoreChkFace(@Field("token") token: String,
            @Field("type") type: Int): ApiResponse<Any>

    @POST("/SwitchersSet/authGuidTip")
    @FormUrlEncoded
    fun getAuthGuideTip(@Field("token") token: String): LiveData<ApiResponse<RealNameVerifyGuideVO>>

    @POST("/AntiIndulgeAll/getUserAntiIndulgeInfo")
    @FormUrlEncoded
    fun getUserAntiIndulgeInfo(@Field("token") token: String): LiveData<ApiResponse<AntiIndulgeInfoVO>>

    /**
     * 切换未成年防沉迷
     */
    @POST("/AntiIndulgeYoung/switchAntiIndulgeYoungByUid")
    @FormUrlEncoded
    fun switchAntiIndulgeYoungByUid(@Field("mm") mm: String,
            @Field("switch") switch: Int,
            @Field("token") token: String): LiveData<ApiResponse<Any>>

    /**
     * This method sends the same three fields as switchAntiIndulgeYoungByUid, and
     * setMmAntiIndulgeYoung sends the same ones without switch. The path alone picks which action
     * the server performs.
     */
    @POST("/AntiIndulgeYoung/setMmAndSwitchAntiIndulgeYoung")
    @FormUrlEncoded
    fun setMmAndSwitchAntiIndulgeYoung(@Field("mm") mm: String,
            @Field("switch") switch: Int,
            @Field("token") token: String): LiveData<ApiResponse<Any>>

    @POST("/AntiIndulgeYoung/setMmAntiIndulgeYoung")
    @FormUrlEncoded
    fun setMmAntiIndulgeYoung(@Field("mm") mm: String,
            @Field("token") token: String): LiveData<ApiResponse<Any>>

    /**
     * 获取未成年防沉迷信息
     */
    @POST("/AntiIndulgeYoung/getAntiIndulgeYoungInfo")
    @FormUrlEncoded
    fun getAntiIndulgeYoungInfo(@Field("token") token: String): LiveData<ApiResponse<AntiIndulgeYoungInfoVO>>

    /**
     * 获取未成年发送手机验证码
     */
    @POST("/AntiIndulgeYoung/getAntiIndulgeYoungSmsCode")
    @FormUrlEncoded
    fun sendAntiIndulgeYoungSmsCode(@Field("token") token: String): LiveData<ApiResponse<Any>>

    /**
     * 检验未成年手机验证码
     */
    @POST("/AntiIndulgeYoung/checkAntiIndulgeYoungSmsCode")
    @FormUrlEncoded
    fun checkAntiIndulgeYoungSmsCode(@Field("code") code: String,
            @Field("token") token: String): LiveData<ApiResponse<Any>>

    /**
     * Both the parameter map and the decoded data are String to String. A non-string value has to
     * be converted by the caller before the call.
     */
    @POST("/PayLarge/chkVerify")
    @FormUrlEncoded
    suspend fun checkPayVerify(@FieldMap params: Map<String, String>): ApiResponse<Map<String, String>>

    @POST("/PayLarge/chkFace")
    @FormUrlEncoded
    fun chkFace(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    /**
     * order_id has a default but limit_type after it does not. A caller that omits order_id must
     * pass limit_type by name, as in fetchOrderComplaintLimit(gameId, limit_type = 2).
     */
    @POST("/Appv2/Rent/freeFunTsLimit")
    @FormUrlEncoded
    fun fetchOrderComplaintLimit(@Field("game_id") game_id: String,
            @Field("order_id") order_id: String = "",
            @Field("limit_type") limit_type: Int): LiveData<ApiResponse<OrderLimitVO>>

    @POST("/user/applyhelper")
    @FormUrlEncoded
    fun applyHelper(@FieldMap params: Map<String, Any>): LiveData<ApiResponse<Any>>

    @POST("/Rent/payFine")
    @FormUrlEncoded
    fun payFine(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<InsuranceSettleSNVO>>

    /**
     * 得到防沉迷规则
     */
    @POST("/Appv2/AntiIndulgeAll/getOrderAndRechargeConf")
    @FormUrlEncoded
    fun getAntiIndulgeRechargeConf(@Field("token") token: String,
            @Field("gid") gid: String): LiveData<ApiResponse<LayerLessLimitVO>>

    /**
     * 判断用户是否是在防沉迷状态
     */
    @POST("/Appv2/AntiIndulgeAll/checkUserIsAntiIndulge")
    @FormUrlEncoded
    fun checkUserAntiIndulge(@Field("token") token: String): LiveData<ApiResponse<AntiYoungVO>>

    @POST("/user/cancelHelper")
    @FormUrlEncoded
    fun cancelHelper(@Field("token") token: String,
            @Field("order_id") order_id: String): LiveData<ApiResponse<HzHelperCancelRecommendVO>>

    /**
     * 申诉
     */
    @POST("/Abnormal/appeal")
    @FormUrlEncoded
    fun appeal(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    @POST("/user/getHelper")
    @FormUrlEncoded
    suspend fun suspendOrderStatusHelper(@Field("token") token: String,
            @Field("order_id") order_id: String,
            @Field("add_from") add_from: Int,
            @Field("auth_help_version") version: Int = 2): ApiResponse<OrderHelperStatusVO>

    @POST("/Appv3/Game/filterImagesConfigs")
    @FormUrlEncoded
    suspend fun getTopImageFilters(@Field("game_id") game_id: String): ApiResponse<TopImageFilterVo>

    /**
     * 订单退款处理详情
     */
    @POST("/User/getRefundInfo")
    @FormUrlEncoded
    fun getRefundInfo(@Field("orderid") orderid: String): LiveData<ApiResponse<OrderRefundProcessVO>>

    @POST("/Hongbao/getNewCountUseHongBao")
    @FormUrlEncoded
    suspend fun getNewCountUseHongBao(@FieldMap params: HashMap<String, Any>): ApiResponse<RenterHongBaoVO>

    /**
     * 获取个人看过的账号
     */
    @FormUrlEncoded
    @POST("/Appv2/user/visitList")
    suspend fun getVisitList(@FieldMap params: Map<String, Any>): ApiResponse<PageVO<IndexGameListVO>>

    /**
     * source is an Int here, while setWxResetQueue and setWxQueue take it as a String. Both are
     * sent as text, so 1 and "1" produce the same pair source=1.
     */
    @FormUrlEncoded
    @POST("/Quick/setResetQueue")
    suspend fun setResetQueue(@Field("token") token: String,
            @Field("order_id") order_id: String,
            @Field("source") source: Int): ApiResponse<String>

    //相似查看
    @POST("/Appv3/choiceness/similar")
    @FormUrlEncoded
    suspend fun findSimilar(@FieldMap params: HashMap<String, Any>): ApiResponse<FindSimilarVO>

    @FormUrlEncoded
    @POST("/Rent/orderKickBefore")
    fun getOrderKickBefore(@Field("order_id") order_id: String,
            @Field("gameid") gameid: String): LiveData<ApiResponse<OrderKickBeforeVO>>

    @FormUrlEncoded
    @POST("/Account/getAttribute")
    suspend fun getAttribute(@Field("token") token: String,
            @Field("hid") hid: String): ApiResponse<Any>

    /**
     * 删除历史浏览记录
     */
    @FormUrlEncoded
    @POST("/User/delVisit")
    suspend fun delVisit(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    /**
     * Same path as getOrderList, which returns LiveData.
     */
    @FormUrlEncoded
    @POST("/Appv2/User/rentOrder")
    suspend fun rentOrderList(@FieldMap params: HashMap<String, Any>): ApiResponse<List<OrderVO>>

    /**
     * This relative, lowercase path differs from addCollect's /Appv2/Account/addCollect and
     * delCollect's /account/delCollect. Each collect endpoint is reached only through its own
     * spelling.
     */
    @FormUrlEncoded
    @POST("appv3/User/setCollect")
    suspend fun setCollect(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("/account/delCollect")
    suspend fun delCollect(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    //首页选号列表接口
    @POST("/Appv2/Search/searchRent")
    @FormUrlEncoded
    suspend fun searchRent(@FieldMap params: HashMap<String, Any>): ApiResponse<ArrayList<IndexGameListVO>>

    //首页选号列表接口
    @POST("/appv3/lite/search")
    @FormUrlEncoded
    fun searchGamesLive(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<IndexGameVO>>

    //首页选号列表接口
    @POST("/appv3/lite/search")
    @FormUrlEncoded
    suspend fun searchGames(@FieldMap params: HashMap<String, Any>): ApiResponse<IndexGameVO>

    /**
     * getNewFilter, getSearchFilterPrefs and getSearchHotKeys all post a parameter map to
     * /GameNew/getSearchFilter. They differ only in the declared result type, which tells the
     * converter how to decode the data.
     */
    @POST("/GameNew/getSearchFilter")
    @FormUrlEncoded
    suspend fun getNewFilter(@FieldMap params: HashMap<String, Any>): ApiResponse<NewFilterVO>

    //获取选号配置项
    @POST("/Appv3/Game/newfilter")
    @FormUrlEncoded
    suspend fun getFilterArr(@FieldMap params: HashMap<String, Any>): ApiResponse<FilterArrBean>

    /**
     * The data at this path is decoded as a list of UserPreferencesVO. A caller has to pick the
     * method whose result type matches the body its parameters make the server return.
     */
    @POST("/GameNew/getSearchFilter")
    @FormUrlEncoded
    suspend fun getSearchFilterPrefs(@FieldMap params: HashMap<String, Any>): ApiResponse<ArrayList<UserPreferencesVO>>

    /**
     * The data at this path is decoded as a list of SearchHotKeysVO. If the body has another
     * shape, the converter fails for that call.
     */
    @POST("/GameNew/getSearchFilter")
    @FormUrlEncoded
    suspend fun getSearchHotKeys(@FieldMap params: HashMap<String, Any>): ApiResponse<ArrayList<SearchHotKeysVO>>

    @GET("https://pic.rentapp.example/images/common/associate_word_app.json")
    suspend fun getAssociateWords(): ArrayList<SearchAssociateWordsDaoVO>

    //首页新版登录
    @POST("/Appv2/Login/loginNew")
    @FormUrlEncoded
    suspend fun loginNew(@FieldMap params: HashMap<String, Any>): ApiResponse<UserVO>

    //快速登陆
    @POST("/Login/loginReg")
    @FormUrlEncoded
    suspend fun loginReg(@FieldMap params: HashMap<String, Any>): ApiResponse<UserVO>

    //根据游戏ID自动登陆游戏
    @POST("/Appv2/Index/autoLoginGamesNew")
    @FormUrlEncoded
    suspend fun autoLoginGames(@Field("gameid") gameid: String): ApiResponse<GameInfoVO>

    //获取资源详情数据
    @POST("/Appv2/Search/actRentDetailNew")
    @FormUrlEncoded
    suspend fun getRenterDetail(@FieldMap params: HashMap<String, Any>): ApiResponse<RenterDetailVO>

    @POST("/appv2/search/equipDetail")
    @FormUrlEncoded
    suspend fun getEquipmentDetail(@FieldMap params: Map<String, Any>): ApiResponse<AccountEquipmentVO>

    @POST("/appv2/search/actRentDetailDataNew")
    @FormUrlEncoded
    fun getActRentDetailData(@Field("token") token: String,
            @Field("id") id: String): LiveData<ApiResponse<AccountDescVO>>

    @POST("/Appv2/Search/getAppraiseListNew")
    @FormUrlEncoded
    fun getAppraiseList(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<List<AppraiseDetailVO>>>

    //加载图片
    @POST("/Search/getHaoImgList")
    @FormUrlEncoded
    fun getHaoImgList(@FieldMap params: Map<String, Any>): LiveData<ApiResponse<IndexImgListVO>>

    @POST("Login/sendSMSCode")
    @FormUrlEncoded
    suspend fun sendSmsCode(@FieldMap params: HashMap<String, Any>): ApiResponse<String>

    //注册获取手机验证码
    @POST("/Login/sendSmsCodeReg")
    @FormUrlEncoded
    suspend fun sendSmsCodeReg(@Field("value") value: String): ApiResponse<UserVO>

    /**
     * Sends the same fields as getWxResetToken and returns the same Map<String, String> shape, but
     * through the lowercase /appv3/quick path.
     */
    @POST("/appv3/quick/getWxToken")
    @FormUrlEncoded
    suspend fun getWxToken(@Field("token") token: String,
            @Field("order_id") order_id: String): ApiResponse<Map<String, String>>

    @POST("/Hongbao/getNewUseHongBaoList")
    @FormUrlEncoded
    fun getNewUseHongBaoList(@FieldMap params: Map<String, String>): LiveData<ApiResponse<OrderSelectRedVO>>

    //修改昵称、性别接口
    @POST("/Appv2/User/editBaseInfo")
    @FormUrlEncoded
    fun editBaseInfo(@Field("token") token: String,
            @Field("type") type: Int,
            @Field("value") value: String): LiveData<ApiResponse<String>>

    @POST("/Appv2/User/editHeadImg")
    @FormUrlEncoded
    fun editHeadImg(@Field("token") token: String,
            @Field("headImgUrl") headImgUrl: String): LiveData<ApiResponse<String>>

    @POST("/Appv2/User/editXyUserInfo")
    @FormUrlEncoded
    fun editXyUserInfo(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    //上传头像
    @POST("/Appv2/UploadPic/headImgPicNew")
    @Multipart
    fun uploadHeadImg(@Part file: MultipartBody.Part): LiveData<ApiResponse<List<String>>>

    //订单投诉图片上传
    @POST("/Appv2/uploadPic/complainOrderPicNew")
    @Multipart
    fun uploadComplainPic(@Part file: MultipartBody.Part): LiveData<ApiResponse<List<String>>>

    @POST("/Appv2/User/setBindAlipay")
    @FormUrlEncoded
    fun setBindAlipay(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @POST("/Appv2/User/setBindPhone")
    @FormUrlEncoded
    fun setBindPhone(@Field("token") token: String,
            @Field("phone") phone: String,
            @Field("code") code: String): LiveData<ApiResponse<String>>

    /**
     * 获取绑定手机短信
     */
    @POST("/Appv2/User/getBindPhoneSmsCode")
    @FormUrlEncoded
    suspend fun getBindPhoneSmsCode(@Field("token") token: String,
            @Field("value") value: String,
            @Field("system") system: Int): ApiResponse<String>

    /**
     * 解除绑定支付宝
     */
    @POST("/Appv2/User/delBindAplipay")
    @FormUrlEncoded
    fun delBindAlipay(@Field("token") token: String,
            @Field("num") num: String): LiveData<ApiResponse<String>>

    @POST("/User/sendPayPwdSmsCode")
    @FormUrlEncoded
    suspend fun sendPayPwdSmsCode(@FieldMap params: HashMap<String, Any>): ApiResponse<String>

    @POST("/Appv2/User/getBindAlipaySmsCode")
    @FormUrlEncoded
    suspend fun getBindAlipaySmsCode(@Field("token") token: String,
            @Field("value") value: String,
            @Field("system") system: Int): ApiResponse<String>

    /**
     * No token field is sent. recharge_mode and prepare_id alone identify the payment being
     * checked, and doCheckSettle works the same way with settle_sn.
     */
    @POST("/Pay/orderCheck")
    @FormUrlEncoded
    suspend fun checkPayOrder(@Field("recharge_mode") recharge_mode: String,
            @Field("prepare_id") prepare_id: String): ApiResponse<OrderCheckLoopVO>

    @POST("/Pay/doCheckSettle")
    @FormUrlEncoded
    suspend fun doCheckSettle(@Field("recharge_mode") recharge_mode: String,
            @Field("settle_sn") settle_sn: String): ApiResponse<PurchaseResultVO>

    //添加收藏
    @POST("/Appv2/Account/addCollect")
    @FormUrlEncoded
    suspend fun addCollect(@FieldMap params: Map<String, Any>): ApiResponse<String>

    //换绑手机
    @POST("/Appv2/User/modifyPhoneStep2")
    @FormUrlEncoded
    fun modifyPhoneStep2(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    //修改支付密码
    @POST("/Appv2/User/editPayPass")
    @FormUrlEncoded
    fun editPayPass(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @POST("/User/findPayMentPaw")
    @FormUrlEncoded
    fun findPayPassword(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @POST("/Appv3/User/checkAntiIndulge")
    @FormUrlEncoded
    suspend fun checkAntiIndulge(@FieldMap params: HashMap<String, String>): ApiResponse<AntiIndulgeVO>

    //获取余额
    @POST("/User/getUserMoney")
    @FormUrlEncoded
    suspend fun getUserMoney(@Field("token") token: String): ApiResponse<UserBalanceVO>

    //设置Rent验证码开关
    @POST("/User/editRentVerify")
    @FormUrlEncoded
    fun editRentVerify(@Field("token") token: String,
            @Field("value") value: Int,
            @Field("password") password: String): LiveData<ApiResponse<TokenVO>>

    @POST("/Appv2/User/rentOrder")
    @FormUrlEncoded
    fun getOrderList(@FieldMap params: HashMap<String, Any?>): LiveData<ApiResponse<ArrayList<OrderVO>>>

    @POST("/Pay/refund")
    @FormUrlEncoded
    suspend fun refund(@Field("token") token: String,
            @Field("trade_no") trade_no: String,
            @Field("pay_source") pay_source: String): ApiResponse<Any>

    @POST("/Appv2/User/rentComplaintList")
    @FormUrlEncoded
    fun getRentComplaintList(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<List<OrderComplaintVO>>>

    /**
     * Fields go out as page then pageSize, the reverse of getFinancialDetail. That only changes
     * the order of pairs in the form body.
     */
    @POST("/User/refundList")
    @FormUrlEncoded
    fun getRefundList(@Field("token") token: String,
            @Field("page") page: Int,
            @Field("pageSize") pageSize: Int): LiveData<ApiResponse<MyRefundVO>>

    @POST("/Appv2/AntiIndulgeAll/antiIndulgeMessage")
    @FormUrlEncoded
    suspend fun antiIndulgeMessage(@Field("token") token: String): ApiResponse<AntiIndulgeDialogVO>

    /**
     * pmoney goes through the default string conversion of Double unless a converter factory
     * supplies a string converter. For example, 12.5 is sent as 12.5, 10.0 as 10.0, and ten
     * million as 1.0E7.
     */
    @POST("/HaoRecommend/rentFailed")
    @FormUrlEncoded
    fun rentFailedRecommend(@Field("gid") gid: String,
            @Field("pid") pid: Int,
            @Field("gsid") gsid: Int,
            @Field("pmoney") pmoney: Double): LiveData<ApiResponse<ArrayList<OrderFailRecommendVO>>>

    /**
     * This map is typed String to String, so every value must already be text. addRentOrder, which
     * decodes the same OrderSuccessVO, accepts Any values instead.
     */
    @POST("/Appv2/Rent/rentOrderReletDo")
    @FormUrlEncoded
    suspend fun rentOrderRelet(@FieldMap params: HashMap<String, String>): ApiResponse<OrderSuccessVO>

    @POST("/Hongbao/clickFreeplayButton")
    @FormUrlEncoded
    suspend fun clickFreeplayButton(@Field("token") token: String): ApiResponse<RedPackageVO>

    /**
     * 得到推荐游戏
     */
    @POST("/Dingdan/recallRecommend")
    @FormUrlEncoded
    suspend fun getRecallRecommend(@FieldMap params: Map<String, Any>): ApiResponse<RecallRecommendVO>

    @POST("/Appv2/Rent/rentOrderAdd")
    @FormUrlEncoded
    suspend fun addRentOrder(@FieldMap params: HashMap<String, Any>): ApiResponse<OrderSuccessVO>

    /**
     * app_system is 1 unless the caller passes another value. game_id and hid have no defaults.
     */
    @POST("/Help/getAllShsm")
    @FormUrlEncoded
    suspend fun fetchFlGuide(@Field("game_id") game_id: String,
            @Field("hid") hid: String,
            @Field("app_system") app_system: Int = 1): ApiResponse<FlGuide>

    /**
     * 推送红包信息
     */
    @POST("/Jiguang/getHb")
    @FormUrlEncoded
    fun getPushRedPacket(@Field("token") token: String,
            @Field("sendno") sendNo: String): LiveData<ApiResponse<PushRedPacketVO>>

    /**
     * 获取是否需要实名认证
     */
    @POST("/SwitchersSet/chkFaceIdentSwitch")
    @FormUrlEncoded
    fun chkFaceIdentSwitch(@Field("token") token: String,
            @Field("event") event: Int,
            @Field("need_face_verify") face: String): LiveData<ApiResponse<RNFaceSwitchVO>>

    @POST("/Hongbao/hongbaoList2")
    @FormUrlEncoded
    fun getHongbaoList2(@Field("token") token: String,
            @Field("status") status: String,
            @Field("page") page: Int,
            @Field("pageSize") pageSize: Int): LiveData<ApiResponse<List<RedPacketVO>>>

    /**
     * The default hashMapOf() is evaluated on each call, so each call that omits the argument gets
     * its own fresh empty map and sends an empty form body.
     */
    @POST("/freePlay/checkFreeplay")
    @FormUrlEncoded
    suspend fun fetchFreePlayState(@FieldMap params: HashMap<String, Any> = hashMapOf()): ApiResponse<Any>

    /**
     * Like getAssociateWords, this absolute URL bypasses apiBaseUrl but not the host rewrite
     * installed by local(). The result type is a nullable String.
     */
    @GET("http://speed.iplookup.example/realip")
    suspend fun getRealIp(): String?

    @POST("/Appv2/User/identityAuth")
    @FormUrlEncoded
    fun identityAuth(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    @POST("/OrderRebate/getPopInfo")
    @FormUrlEncoded
    suspend fun getOrderRebatePopInfo(@Field("token") token: String): ApiResponse<OrderBackVO>

    @POST("/Hongbao/userHongbaoByType")
    @FormUrlEncoded
    suspend fun userHongbaoByType(@Field("token") token: String): ApiResponse<Any>

    /**
     * version has no default, while free_fun_limit is sent as 1 unless overridden. The orderId
     * wire name uses camel case, unlike the order_id used by most other methods.
     */
    @POST("/Appv2/User/orderDetail")
    @FormUrlEncoded
    suspend fun fetchOrderDetail(@Field("token") token: String,
            @Field("orderId") orderId: String,
            @Field("version") version: Int,
            @Field("free_fun_limit") free_fun_limit: Int = 1): ApiResponse<OrderVO>

    @POST("/UserNew/realNameActInfo")
    @FormUrlEncoded
    suspend fun getRealNameActInfo(@Field("token") token: String): ApiResponse<RealNameActData>

    /**
     * versioncode is required here, unlike suspendCheckUpdate where it has a fixed default.
     */
    @POST("/Appv2/Hongbao/sendRandHb")
    @FormUrlEncoded
    suspend fun sendRandHb(@Field("token") token: String,
            @Field("versioncode") versioncode: Int): ApiResponse<RedPackageVO>

    @POST("/Appv2/User/mpSendSms")
    @FormUrlEncoded
    fun mpSendSms(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @POST("/Rent/orderGiveTime")
    @FormUrlEncoded
    fun getOrderGiveTime(@Field("token") token: String,
            @Field("order_id") order_id: String): LiveData<ApiResponse<OrderHealthTimeVO>>

    @POST("/quick/reportWxOrderLog")
    @FormUrlEncoded
    suspend fun reportWxOrderLog(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @POST("/Face/faceVerify")
    @FormUrlEncoded
    fun faceVerify(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    @POST("/UserNew/getUserResetPwd")
    @FormUrlEncoded
    fun getUserResetPwd(@Field("token") token: String): LiveData<ApiResponse<UserResetPwdVO>>

    @POST("/Login/wxLoginV2")
    @FormUrlEncoded
    suspend fun wxLogin(@FieldMap params: HashMap<String, Any>): ApiResponse<UserVO>

    @POST("/Hongbao/newHongbaoList2")
    @FormUrlEncoded
    fun newHongbaoList(@FieldMap params: Map<String, Any>): LiveData<ApiResponse<SmsLinkRPVO>>

    @POST("/Appv2/Rent/complainOrder")
    @FormUrlEncoded
    fun complainOrder(@FieldMap params: HashMap<String, Any>): LiveData<ApiResponse<ComplaintResultVO>>

    /**
     * Only score and ly are sent, with no token field.
     */
    @POST("/Appv2/Message/searchMessage")
    @FormUrlEncoded
    fun searchMessage(@Field("score") score: Int,
            @Field("ly") ly: String): LiveData<ApiResponse<Any>>

    @POST("/Appv2/User/getCollectList")
    @FormUrlEncoded
    suspend fun getCollectList(@FieldMap params: Map<String, Any>): ApiResponse<List<IndexGameListVO>>

    @POST("/Pay/alpMarketing")
    @FormUrlEncoded
    suspend fun getAliMarketing(@Field("pay_source") pay_source: String): ApiResponse<AliMarketVO>


    /**
     * Kotlin initialises these properties in the order they are written, when the companion object
     * is first touched. localBase has to stay above the three URL vals; moved below them, they
     * would read it as null.
     */
    companion object {
        // -Dbz.api.base=http://127.0.0.1:18080 points every URL below, and every request, at that host.
        private val localBase: String? = System.getProperty("bz.api.base")

        /**
         * 正式接口地址
         */
        val apiBaseUrl: String = localBase ?: when (BuildConfig.BUILD_TYPE) {
            "release" -> "https://api.rentapp.example"
            "debug" -> "http://203.0.113.35:9586"
            "pre" -> "http://10.10.24.178:9502"
            else -> "https://api.rentapp.example"
        }

        /**
         * 正式H5地址
         */
        val webBaseUrl: String = localBase ?: when (BuildConfig.BUILD_TYPE) {
            "release" -> "https://www.rentapp.example"
            "debug" -> "https://www1.rentapp.example:100"
            "pre" -> "https://pre.rentapp.example"
            else -> "https://www.rentapp.example"
        }

        /**
         * 正式WS地址
         */
        val wsUrl: String = localBase?.replaceFirst("http", "ws") ?: when (BuildConfig.BUILD_TYPE) {
            "release" -> "wss://heartbeat.rentapp.example"
            "debug" -> "ws://203.0.113.35:9505"
            "pre" -> "wss://heartbeat.rentapp.example"
            else -> "ws://203.0.113.35:9505"
        }

        // This getter returns apiBaseUrl each time it is read. That value is fixed at companion
        // initialisation, so later changes to the system property have no effect.
        val baseUrl: String get() = apiBaseUrl

        // Returns webBaseUrl. When bz.api.base is set, it is the same host as baseUrl.
        val H5_DOMAIN: String get() = webBaseUrl

        // Returns the private lazy proxy, so the first call builds the
        // ResponseConvertFactory-based Retrofit and later calls reuse it.
        fun service(): Api = service

        // Sends every request, absolute @GET URLs included, to localBase's scheme, host and port.
        private fun Retrofit.Builder.local(): Retrofit.Builder = apply {
            // toHttpUrl throws IllegalArgumentException if the property is not a well-formed http
            // or https URL. That makes the lazy initialiser fail, and a SYNCHRONIZED lazy runs its
            // initialiser again on the next access instead of caching the failure.
            val to = localBase?.toHttpUrl() ?: return@apply
            // An application interceptor runs once per call, before OkHttp's retry and redirect
            // handling. A redirect returned by the local host is followed to the location it
            // gives, without being rewritten.
            client(OkHttpClient.Builder().addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()
                // newBuilder keeps the method, headers and body and swaps only the URL. For
                // example, an https request on port 443 for /Login/loginReg?x=1 leaves as http on
                // port 18080 with the same path and query.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build())
        }

        // Built once, on first access, by whichever thread gets there first. Unless bz.api.base is
        // set, no OkHttpClient is set, so Retrofit creates its own client here, with OkHttp's
        // default timeouts and no interceptors. Its connection pool is not shared with
        // downloadService or uploadService.
        private val service: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // ResponseConvertFactory is this proxy's only converter, so it decodes every body read
            // through it, including bare String and list results. Calling local() last means a
            // client is attached only when bz.api.base is set.
            Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory()).local()
                .build().create(Api::class.java)
        }

        /**
         * download
         */
        val downloadService: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Same base URL and call adapter as service, but responses are decoded by
            // DownloadConvertFactory. This lazy is separate, so building it does not build
            // service, and with bz.api.base set it gets its own OkHttpClient from local().
            Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(DownloadConvertFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory()).local()
                .build().create(Api::class.java)
        }

        /**
         * upload
         */
        val uploadService: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Same setup again, with UploadResponseConvertFactory as the converter. Methods called
            // through this proxy are converted by that factory instead of ResponseConvertFactory.
            Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(UploadResponseConvertFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory()).local()
                .build().create(Api::class.java)
        }
    }
}
