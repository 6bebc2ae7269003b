/*
 * Every class here is empty except ReChargeMoneyVO, whose money_list defaults to null. The empty
 * classes have no properties, so parsing a response into one of them keeps nothing from the body,
 * and reading any value means first adding a property to that class.
 */
package com.bz.zh.vo

/*
 * 只在 Api 的返回类型里出现、客户端不读字段的接口数据，各自对应 Api 中同名类型的接口。
 */
class AccountEquipmentVO
class AccountStateVO
class AliMarketVO
class AntiIndulgeDialogVO
class AntiIndulgeInfoVO
class AntiIndulgeVO
class AntiIndulgeYoungInfoVO
class AntiYoungVO
class AppConfigVO
class AppHotPatchVO
class AppraiseDetailVO
class ComplaintResultVO
class EquipmentVO
class FindSimilarVO
class HzHelperCancelRecommendVO
class InsuranceSettleSNVO
class LayerLessLimitVO
class LimitTimeHbReceiveVO
class MyRefundVO
class NewFilterVO
class OrderCheckLoopVO
class OrderFailRecommendVO
class OrderHelperStatusVO
class OrderStateVO
class PayResultStatusVO
class PrivacyVO
class PurchaseResultVO
class PushRedPacketVO
class QQWebPwdVO
class QuickConfigVO
class QuickFaceVerifySwitchVO
class QuickInfoVO
class RNFaceSwitchVO
/** 充值页可选的金额（元） */
class ReChargeMoneyVO(var money_list: List<String>? = null)
class RealNameActData
class RealNameVerifyGuideVO
class RecallRecommendVO
class RechargeCheckVO
class RedPackageVO
class SmsLinkRPVO
class TencentFaceVO
class TokenVO
class TopImageFilterVo
class UserBalanceVO
class UserPreferencesVO
class UserResetPwdVO
class WithdrawalResultVO
class WithdrawalTypeVO
