/*
 * Runs the order screen for one rentable account, keeping all order state in the activity-scoped
 * PlaceOrderNewVM and its rentInfo. initView binds the account detail and picks either the hourly
 * layout or the prepaid/seckill layout, and initEvent wires the clicks and the VM's LiveData
 * events. Changing the hours goes through setRenterHours, which clamps the hours and writes a
 * pre-packet total. applyRedPacket then rebuilds rentHongBaoMoney and rentFactMoney from
 * calcRentTotal, the deposit and the set-meal price. Results from the liveness, settings,
 * permission and red-packet screens return through launchers held as fields and continue the order
 * flow.
 */
package com.bz.zh.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.adapter.OrderRentGiveTagAdapter
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentPlaceOrderBinding
import com.bz.zh.extension.clickDebounce
import com.bz.zh.extension.doubleOr
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.getColorRes
import com.bz.zh.extension.getStringRes
import com.bz.zh.extension.intOr
import com.bz.zh.extension.isTrue
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.openAppPermissionPage
import com.bz.zh.extension.prefs
import com.bz.zh.extension.setSize
import com.bz.zh.extension.showToast
import com.bz.zh.extension.stringOrEmpty
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.util.DateUtil
import com.bz.zh.util.PermissionUtil
import com.bz.zh.util.SpanUtils
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import com.bz.zh.widget.span.TagSpan
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.robinhood.ticker.TickerUtils
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * Order-placement screen. The amount shown in factMoneyText is also the amount charged: goToRent
 * parses that text with BigDecimal and passes it to startPayment. Any code that writes the ticker
 * must therefore keep it a plain two-decimal number.
 */
class PlaceOrderFragment : BaseFragment<FragmentPlaceOrderBinding>(FragmentPlaceOrderBinding::inflate) {

    /**
     * Activity-scoped, so the host activity and its other fragments share renterDetail, rentInfo
     * and the agreement flag with this screen; rentInfo carries hours and amounts between calls
     * here.
     */
    val placeOrderVM: PlaceOrderNewVM by activityViewModels()

    /**
     * Fragment-scoped and used only to load the order-limit notice for this account.
     */
    private val complaintLimitVM: OrderComplaintLimitVM by viewModels()

    /** 下单返红包提示行：布局里的 id1，绑定类没有为它留字段 */
    private val actReturnHbText: TextView get() = binding.root.findViewById(R.id.id1)

    /**
     * Every launcher is registered in a field initializer, so registration happens while the
     * fragment is being constructed, which the Activity Result API requires. Liveness and face
     * verification both treat result code 1001 as success.
     */
    private val livenessLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onVerifyResult(result)
        }

    /**
     * Opens the same LivenessActivity as livenessLauncher; launchFaceVerify adds extra fields
     * before launching it.
     */
    private val faceVerifyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onFaceVerifyResult(result)
        }

    /**
     * The result code is ignored; onSettingsReturn checks the overlay permission again itself.
     */
    private val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onSettingsReturn(result)
        }

    /**
     * The callback receives one entry per requested permission, mapped to whether it was granted.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
            onPermissionsResult(result)
        }

    /**
     * A result of 1002 carries the chosen RenterHongBaoVO as the serializable extra "data".
     */
    private val redPacketLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onRedPacketSelected(result)
        }

    /**
     * bindRenterDetail runs before setRenterHours because it sets rentYaJinMoney and sorts
     * haoRentGiveList, and later price code reads both.
     */
    override fun initView() {
        // Enlarges the protocol checkbox to 50dp square, which makes it easier to tap.
        binding.protocolCheckBox.setSize(requireContext().dpToPx(50f), requireContext().dpToPx(50f))

        // Gives the ticker the digit list it uses to roll each digit when the amount text changes.
        binding.factMoneyText.setCharacterLists(TickerUtils.provideNumberList())

        // 使用 FlexboxLayoutManager
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext()).apply {
            justifyContent = JustifyContent.FLEX_END // 尾部对齐
        }
        binding.rvRentGive.layoutManager = flexboxLayoutManager

        // Read once from the VM; bindRenterDetail and setRenterHours later read
        // placeOrderVM.renterDetail again, so both refer to the same object.
        val renterDetail = placeOrderVM.renterDetail
        bindRenterDetail(renterDetail)

        // Only plain hourly orders get the hour controls, red-packet updates and a price refresh.
        // Prepaid and seckill orders skip setRenterHours here, so rentInfo hours are not reset on
        // this path.
        if (!placeOrderVM.isPrepaid && !placeOrderVM.isSeckill) {
            binding.normalHourRentLayout.visibility = View.VISIBLE
            binding.freePlayTimeLayout.visibility = View.GONE
            // Starts at 1 hour. setRenterHours raises this to leastHours when the minimum is
            // higher.
            setRenterHours(1)
            // The observer is registered before refreshPrice is called, and it drives
            // applyRedPacket with preloaded and updateSetMealText both true.
            placeOrderVM.redPacketEvent.observe(viewLifecycleOwner, ::onRedPacketUpdated)
            placeOrderVM.refreshPrice()
        } else {
            binding.normalHourRentLayout.visibility = View.GONE
            binding.rentHourLayout.giveHintText.visibility = View.GONE
            binding.freePlayTimeLayout.visibility = View.VISIBLE
            // On this path the ticker starts at 0.00, and goToRent pays whatever the ticker shows
            // at that moment.
            binding.factMoneyText.text = "0.00"
            if (placeOrderVM.isSeckill) {
                binding.tvRent.text = "0元秒杀"
            }
        }

        // The returned LiveData only controls the visibility and text of tvOrderCancelRemind.
        complaintLimitVM.loadLimit(renterDetail.gid)
            .observe(viewLifecycleOwner, ::onOrderLimitResponse)

        // 更新套餐人数和节省金额显示
        val randomUserCount = (130000 + Math.random() * 40000).toInt()
        binding.layoutSetMeal.setMealCountText.text = "当前套餐今日已有${randomUserCount}人使用，人均节省${placeOrderVM.calcAvgSaving(7f, 2f, 1)}元"

        // 显示下单返红包信息
        val actReturnHb = renterDetail.actReturnHb
        // The row shows only when order is above 0 and both strings are non-empty. A null string
        // becomes empty through stringOrEmpty, so a missing value also hides the row.
        if (actReturnHb != null) {
            val order = intOr(actReturnHb.order, 0)
            val satisfyMoney = actReturnHb.c.stringOrEmpty()
            val returnMoney = actReturnHb.g.stringOrEmpty()
            if (order > 0 && satisfyMoney.isNotEmpty() && returnMoney.isNotEmpty()) {
                actReturnHbText.visibility = View.VISIBLE
                actReturnHbText.text = "下单满${satisfyMoney}元送${returnMoney}元"
            } else {
                actReturnHbText.visibility = View.GONE
            }
        } else {
            actReturnHbText.visibility = View.GONE
        }

        // Runs after the layout, hours and ticker have been set up.
        placeOrderVM.loadData()
    }

    /**
     * The VM's agreement flag, not the checkbox, is what the rent click checks. The dialog's agree
     * button writes it too.
     */
    private fun onProtocolChecked(v: CompoundButton, isChecked: Boolean) {
        placeOrderVM.setAgreementChecked(isChecked)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onMinusHoursClick(v: View) {
        // Bounds are re-read from renterDetail inside setRenterHours on every call, so this check
        // uses the values set by the last call.
        if (placeOrderVM.rentInfo.renterHours > placeOrderVM.rentInfo.leastHours) {
            // For example, with leastHours 2 and 3 hours this moves to 2; a further click shows
            // the minimum toast and leaves the price alone.
            setRenterHours(placeOrderVM.rentInfo.renterHours - 1)
            placeOrderVM.refreshPrice()
        } else {
            showToast("已经是最小租赁时长")
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onAddHoursClick(v: View) {
        // setRenterHours clamps only the lower bound, so this check is the only upper limit.
        // mostHours comes from hzq with a default of 0, so a missing hzq makes every add click
        // show the maximum toast.
        if (placeOrderVM.rentInfo.renterHours < placeOrderVM.rentInfo.mostHours) {
            setRenterHours(placeOrderVM.rentInfo.renterHours + 1)
            placeOrderVM.refreshPrice()
        } else {
            showToast("已经是最大租赁时长")
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initEvent() {
        binding.protocolCheckBox.setOnCheckedChangeListener(::onProtocolChecked)
        binding.rentHourLayout.minusHoursButton.setOnClickListener(::onMinusHoursClick)
        binding.rentHourLayout.addHoursButton.setOnClickListener(::onAddHoursClick)
        // clickDebounce drops rapid repeat taps. Without agreement, the dialog's agree button sets
        // the flag, ticks the box and places the order in one step.
        binding.rentLayout.clickDebounce {
            if (placeOrderVM.getAgreementChecked()) {
                goToRent()
            } else {
                val tipDialog = CommonTipBtn2Dialog.newInstance()
                tipDialog.setTitle("温馨提示")
                tipDialog.setMessage("需要阅读并同意服务协议才能进行下单")
                tipDialog.setLeftButton("取消") {
                    tipDialog.dismiss()
                }
                tipDialog.setRightButton("同意") {
                    tipDialog.dismiss()
                    placeOrderVM.setAgreementChecked(true)
                    // Setting isChecked also fires onProtocolChecked, which writes the same true
                    // value to the VM again.
                    binding.protocolCheckBox.isChecked = true
                    goToRent()
                }
                tipDialog.show(childFragmentManager)
            }
        }

        // The VM asks for verification through these events; a 1001 result from either screen
        // resumes the order through continuePlaceOrder.
        placeOrderVM.livenessIdEvent.observe(viewLifecycleOwner, ::launchLivenessWithId)

        placeOrderVM.faceVerifyEvent.observe(viewLifecycleOwner, ::launchFaceVerify)

        binding.agreementTextView.setOnClickListener(::openServiceProtocol)

        //选择红包（点击整行打开红包选择页）
        binding.rpLayout.rpSelectLayout.setOnClickListener(::openRedPacketSelect)

        // 整行点击复选框切换状态
        binding.layoutSetMeal.setMealToggleLayout.setOnClickListener(::toggleSetMealCheck)

        // 点击复选框，直接响应状态变更
        binding.layoutSetMeal.setMealCheckBox.setOnCheckedChangeListener(::onSetMealChecked)

        // 点击套餐区域，展示套餐红包详情
        binding.layoutSetMeal.setMealContainer.setOnClickListener(::showSetMealDialog)

        // The Boolean payloads of both events are ignored; each handler decides what to do on its
        // own.
        placeOrderVM.floatPermissionEvent.observe(viewLifecycleOwner, ::showFloatPermissionTip)
        placeOrderVM.requestPermissionEvent.observe(viewLifecycleOwner, ::requestPermissions)
    }

    /**
     * Fills the header, price, deposit and rent-give tags from the detail, and resets set-meal and
     * red-packet controls to hidden.
     */
    private fun bindRenterDetail(renterDetail: RenterDetailVO) {
        binding.gameTitleText.text = renterDetail.pn
        binding.tvItemTagInfo.text = buildTagSpans(requireContext(), renterDetail)
        // The second argument makes 19 a dp size. For pmoney 12.5 the text is "12.5", endIndex is
        // 2, and "12" is drawn at 19dp while ".5" keeps the default size.
        val sizeSpan = AbsoluteSizeSpan(19, true)
        val amountSpan = SpannableString(renterDetail.pmoney.toString())
        // 设置部分字符的字体大小
        val endIndex = renterDetail.pmoney.toString().indexOf(".")
        amountSpan.setSpan(sizeSpan, 0, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvRentItemAmount.text = amountSpan
        binding.gameImage.loadImage(requireContext(), renterDetail.imgurl2, 10, false)
        // The deposit is zeroed for free play or for a bzmoney of 0 or less. applyRedPacket adds
        // rentYaJinMoney to the amount paid, so it must be set here before any packet is applied.
        if (placeOrderVM.isFreePlay || renterDetail.bzmoney <= 0.0) {
            binding.depositLayout.depositContainer.visibility = View.GONE
            placeOrderVM.rentInfo.rentYaJinMoney = 0.0
        } else {
            binding.depositLayout.depositContainer.visibility = View.VISIBLE
            placeOrderVM.rentInfo.rentYaJinMoney = renterDetail.bzmoney
            binding.depositLayout.depositText.text = placeOrderVM.rentInfo.rentYaJinMoney.toString()
        }
        val rentGiveList = placeOrderVM.renterDetail.haoRentGiveList

        if (rentGiveList.isNullOrEmpty()) {
            binding.rlRentGive.visibility = View.GONE
        } else {
            binding.rlRentGive.visibility = View.VISIBLE
            // The list is sorted in place on renterDetail. setRenterHours later walks the same
            // list and relies on ascending rent order.
            rentGiveList.sortBy { it.rent }
            binding.rvRentGive.adapter = OrderRentGiveTagAdapter(
                rentGiveList
            )
        }

        // 默认隐藏套餐容器
        binding.layoutSetMeal.setMealContainer.visibility = View.GONE

        // 默认隐藏红包选择箭头
        binding.rpLayout.ivRpArrow.visibility = View.GONE
    }

    /**
     * A false first value shows the fixed renewal message; a true value with a null VO changes
     * nothing. maxMoney, envHBSelect and the best packet are kept on the VM so that
     * onRedPacketSelected and the best-packet check can use them later.
     */
    private fun onRedPacketUpdated(pair: Pair<Boolean, RenterHongBaoVO?>) {
        if (pair.first) {
            val vo = pair.second
            if (vo != null) {
                placeOrderVM.maxMoney = vo.maxMoney
                placeOrderVM.envHBSelect = vo.envHBSelect
                placeOrderVM.rentInfo.bestHongBaoVO = vo.redPacket
                applyRedPacket(true, vo, true)
            }
        } else {
            // The text turns gray here, and no shown path sets it back to another colour.
            binding.rpLayout.ivRpArrow.visibility = View.GONE
            binding.rpLayout.rpText.setTextColor(requireContext().getColorRes(R.color.color_df_gray_level1))
            binding.rpLayout.rpText.text = "续租暂不支持使用红包"
        }
    }

    /**
     * The reminder shows only when the call failed, is_tip is 0 or missing, and the message is
     * non-empty. Every other case hides it.
     */
    private fun onOrderLimitResponse(resp: ApiResponse<OrderLimitVO>) {
        if (!resp.isSuccess) {
            if (intOr(resp.data?.is_tip, 0) == 0) {
                val message = resp.message.stringOrEmpty()
                if (message.isNotEmpty()) {
                    binding.tvOrderCancelRemind.visibility = View.VISIBLE
                    binding.tvOrderCancelRemind.text = SpanUtils()
                        .appendImage(R.drawable.icon_remind, 2)
                        .append(" $message")
                        .create()
                } else {
                    binding.tvOrderCancelRemind.visibility = View.GONE
                }
            } else {
                binding.tvOrderCancelRemind.visibility = View.GONE
            }
        } else {
            binding.tvOrderCancelRemind.visibility = View.GONE
        }
    }

    /**
     * Flips the checkbox; the change fires onSetMealChecked, which does the price work.
     */
    private fun toggleSetMealCheck(v: View) {
        binding.layoutSetMeal.setMealCheckBox.isChecked = !binding.layoutSetMeal.setMealCheckBox.isChecked
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * refreshPrice runs each time the flag flips; applyRedPacket adds the set-meal price only
     * while isSelectSetMeal is true.
     */
    private fun onSetMealChecked(v: CompoundButton, isChecked: Boolean) {
        placeOrderVM.rentInfo.isSelectSetMeal = isChecked
        placeOrderVM.refreshPrice()
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The dialog opens only when the current packet has envInfo with a non-null child list;
     * otherwise the click is just tracked.
     */
    private fun showSetMealDialog(v: View) {
        val hongBaoVO = placeOrderVM.rentInfo.renterHongBaoVO
        if (hongBaoVO != null) {
            val envInfo = hongBaoVO.envInfo
            if (envInfo != null) {
                val envDetails = envInfo.child
                if (envDetails != null) {
                    PlaceOrderRpSetMealDialog.newInstance(envInfo.name, envDetails).apply {
                        setOnConfirm {
                            placeOrderVM.rentInfo.isSelectSetMeal = true
                            // Setting isChecked fires onSetMealChecked only if the box was
                            // unchecked, so confirming an already-ticked set meal does not refresh
                            // the price.
                            this@PlaceOrderFragment.binding.layoutSetMeal.setMealCheckBox.isChecked = true
                        }
                    }.show(childFragmentManager)
                }
            }
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openRedPacketSelect(v: View) {
        // 仅在显示箭头（可选红包）时打开页面
        if (binding.rpLayout.ivRpArrow.visibility == View.VISIBLE) {
            // The default amount is pmoney times hours, without the channel discount that
            // calcRentTotal subtracts. For example, 3.5 × 3 gives 10.50, which is sent as the
            // Double 10.5.
            val money = BigDecimal(
                doubleOr(placeOrderVM.renterDetail.pmoney, 0.0) *
                        placeOrderVM.rentInfo.renterHours
            )
            val intent = Intent(requireContext(), OrderRedPacketSelectActivity::class.java)
            intent.putExtra("redPacketId",placeOrderVM.rentInfo.renterHongBaoVO?.redPacket?.id)
            intent.putExtra("renterHaoId", placeOrderVM.renterDetail.id)
            // BigDecimal(Double) keeps the exact binary value, so it is rounded half-up to two
            // places before being converted back.
            intent.putExtra("defaultMoney", money.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
            // 传递是否选中套餐
            intent.putExtra("isEnv", placeOrderVM.rentInfo.isSelectSetMeal)
            intent.putExtra("envInfo", placeOrderVM.rentInfo.envInfoVO)
            // 传递双区标志
            intent.putExtra("from_double_zone", placeOrderVM.isDoubleZone)
            redPacketLauncher.launch(intent)
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Other result codes, including a cancel, leave the current packet as it is.
     */
    private fun onRedPacketSelected(result: ActivityResult) {
        if (result.resultCode == 1002) {
            val vo =
                result.data?.getSerializableExtra("data") as RenterHongBaoVO
            // maxMoney and envHBSelect are copied from the last preloaded response. canUserHb is
            // forced true so applyRedPacket takes the usable branch and keeps the arrow visible.
            vo.maxMoney = placeOrderVM.maxMoney
            vo.envHBSelect = placeOrderVM.envHBSelect
            vo.canUserHb = true
            // preloaded false enables the best-packet comparison; updateSetMealText false leaves
            // the set-meal saving text as it was.
            applyRedPacket(false, vo, false)
        }
    }
    /**
     * The dialog appears only if the overlay permission is missing. Agreeing opens app settings
     * through appSettingsLauncher, and onSettingsReturn then checks the permission again.
     */
    private fun showFloatPermissionTip(needed: Boolean?) {
        if (!PermissionUtil.hasFloatPermission(requireContext())) {
            CommonTipBtn2Dialog.newInstance().let {
                it.setMessage("为方便下载资源，请打开悬浮窗或显示在其它应用的上层权限")
                it.setLeftButton("取消") {
                    it.dismiss()
                }
                it.setRightButton("同意") {
                    it.dismiss()
                    showToast("当前无权限，请授权")
                    PermissionUtil.openAppSettings(appSettingsLauncher, requireActivity().packageName)
                }
                it
            }.show(requireActivity().supportFragmentManager)
        }
    }
    private fun requestPermissions(needed: Boolean?) {
        // Requests the whole set from PermissionUtil.requiredPermissions in one system prompt.
        permissionLauncher.launch(PermissionUtil.requiredPermissions())
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        // Each entry gives its own toast, and each denied entry calls openAppPermissionPage.
        for ((_, isGranted) in result) {
            if (isGranted) {
                showToast("授权成功")
            } else {
                showToast("请授权检测权限，会影响下单体验")
                openAppPermissionPage(requireContext())
            }
        }
    }

    private fun onSettingsReturn(result: ActivityResult) {
        // Renting goes ahead with the current renterDetail only if the overlay permission is now
        // granted, whatever result code came back.
        if (PermissionUtil.hasFloatPermission(requireContext())) {
            placeOrderVM.startRenting(requireActivity(), placeOrderVM.renterDetail)
        }
    }

    /**
     * Example with base 20 and deposit 5: a packet with count 1, rent_fee 15 and balance 8 gives
     * hongbao 8 and a fact amount of 17. A balance of 25 is capped, giving hongbao 20 and a fact
     * amount of 5. A selected set meal priced 3 then adds 3.
     */
    private fun applyRedPacket(preloaded: Boolean, vo: RenterHongBaoVO, updateSetMealText: Boolean) {
        // 获取押金金额
        val depositAmount = placeOrderVM.rentInfo.rentYaJinMoney
        // baseAmount already has the channel discount removed; deposit and packet are handled
        // below.
        val baseAmount = calcRentTotal()
        // The countdown belongs to the packet applied below; startRpCountDown shows it again for one.
        binding.rpLayout.rpCountDown.cancel()
        binding.rpLayout.rpCountDownLayout.visibility = View.GONE

        // 检查是否可以使用红包
        if (vo.canUserHb.isTrue()) {
            binding.rpLayout.ivRpArrow.visibility = View.VISIBLE
            placeOrderVM.rentInfo.renterHongBaoVO = vo
            placeOrderVM.rentInfo.envInfoVO = vo.envInfo

            // This early value is replaced in each of the branches below.
            placeOrderVM.rentInfo.rentFactMoney = baseAmount
            // A null or missing count counts as 0 and falls through to the nextUse or no-packet
            // branches.
            if (placeOrderVM.rentInfo.renterHongBaoVO != null && intOr(placeOrderVM.rentInfo.renterHongBaoVO?.count, 0) > 0) {
                // 有红包且满足使用门槛
                if (placeOrderVM.rentInfo.renterHongBaoVO?.redPacket != null &&
                    doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.redPacket?.rent_fee, 0.0) <= baseAmount) {
                    // 有可用红包，计算红包使用金额
                    val balance = doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.redPacket?.balance, 0.0)
                    // The packet never reduces the rent below zero: a balance above baseAmount is
                    // capped at baseAmount.
                    if (balance <= baseAmount) {
                        placeOrderVM.rentInfo.rentHongBaoMoney = balance
                        placeOrderVM.rentInfo.rentFactMoney = baseAmount - placeOrderVM.rentInfo.rentHongBaoMoney + depositAmount
                    } else {
                        placeOrderVM.rentInfo.rentHongBaoMoney = baseAmount
                        // 红包抵消租金，只需支付押金
                        placeOrderVM.rentInfo.rentFactMoney =  depositAmount
                    }
                    val saveParsed = BigDecimal(placeOrderVM.rentInfo.rentHongBaoMoney).setScale(
                        2,
                        BigDecimal.ROUND_HALF_UP
                    )

                    // 更新红包显示文本
                    if (preloaded) {
                        binding.rpLayout.rpText.text = Html.fromHtml(
                            "已选最优<font color=\"#FE3F6D\">-¥$saveParsed</font>"
                        )
                    } else {
                        // 检查是否为最优红包
                        val best = placeOrderVM.rentInfo.bestHongBaoVO
                        // A null best packet gives false, and the plain amount is shown without
                        // the best label.
                        val isBest = best?.let { balance >= it.balance } ?: false
                        binding.rpLayout.rpText.text = if (isBest) {
                            Html.fromHtml("已选最优<font color=\"#FE3F6D\">-¥$saveParsed</font>")
                        } else {
                            "-¥$saveParsed"
                        }
                    }

                    // 倒计时
                    val outTime = placeOrderVM.rentInfo.renterHongBaoVO?.redPacket?.outtime
                    startRpCountDown(outTime)
                } else if (placeOrderVM.rentInfo.renterHongBaoVO?.nextUse != null) {
                    // 未达到红包使用门槛，提示凑单
                    placeOrderVM.rentInfo.rentHongBaoMoney = 0.0
                    placeOrderVM.rentInfo.rentFactMoney = baseAmount + depositAmount

                    // 检查额外需要的金额（满金额减余额的逻辑）
                    updateNextRpHint(baseAmount)
                } else {
                    // 无红包可用，但允许使用
                    placeOrderVM.rentInfo.rentHongBaoMoney = 0.0
                    placeOrderVM.rentInfo.rentFactMoney = baseAmount + depositAmount
                    binding.rpLayout.rpText.text = "不使用红包"
                }
            } else if (placeOrderVM.rentInfo.renterHongBaoVO?.nextUse != null) {
                placeOrderVM.rentInfo.rentHongBaoMoney = 0.0
                placeOrderVM.rentInfo.rentFactMoney = baseAmount + depositAmount
                updateNextRpHint(baseAmount)
            } else {
                placeOrderVM.rentInfo.rentHongBaoMoney = 0.0
                placeOrderVM.rentInfo.rentFactMoney = baseAmount + depositAmount
            }

            // This is vo.envInfo, stored just above, so the set-meal block follows the packet that
            // was applied last.
            val envInfoVO = placeOrderVM.rentInfo.envInfoVO
            if (envInfoVO != null) {
                binding.layoutSetMeal.setMealContainer.visibility = View.VISIBLE
                val envName = envInfoVO.name
                envName?.let {
                    binding.layoutSetMeal.setMealName.visibility = View.VISIBLE
                    binding.layoutSetMeal.setMealName.text  = envInfoVO.name
                } ?: run {
                    binding.layoutSetMeal.setMealName.visibility = View.GONE
                }

                // Only the preloaded path from onRedPacketUpdated rewrites the saving text.
                if (updateSetMealText) {
                    // 判断是否使用了本单套餐红包
                    if (placeOrderVM.rentInfo.isSelectSetMeal && placeOrderVM.rentInfo.renterHongBaoVO?.selectType == 1) {
                        // 本单可减金额取套餐红包最大额与当前红包金额的较小值
                        val maxMoney = if (doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.maxMoney, 0.0) > placeOrderVM.rentInfo.rentHongBaoMoney) placeOrderVM.rentInfo.rentHongBaoMoney else doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.maxMoney, 0.0)
                        val saveParsed = BigDecimal(maxMoney).setScale(2, BigDecimal.ROUND_HALF_UP)
                        binding.layoutSetMeal.setMealSavingText.text =
                            Html.fromHtml("送价值<font color=\"#FF5050\">${envInfoVO.total_money.stringOrEmpty()}</font>红包，本单可减" +
                                "<font color=\"#FF5050\">${saveParsed}</font>元")
                    } else if (!placeOrderVM.rentInfo.isSelectSetMeal && placeOrderVM.rentInfo.renterHongBaoVO?.envHBSelect != null) {

                        // 本单不使用套餐，显示本单红包优惠信息
                        val saveFee = doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.envHBSelect?.balance, 0.0)
                        // The envHBSelect balance is capped at baseAmount, the same way the main
                        // packet is.
                        val balance = if (saveFee > baseAmount) baseAmount else saveFee
                        val saveParsed = BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP)

                        binding.layoutSetMeal.setMealSavingText.text =
                            Html.fromHtml("送价值<font color=\"#FF5050\">${envInfoVO.total_money.stringOrEmpty()}</font>红包，本单可减" + "<font color=\"#FF5050\">${saveParsed}</font>元")

                    } else {
                        // 其余情况显示下一单可减金额
                        binding.layoutSetMeal.setMealSavingText.text =
                            Html.fromHtml(
                                "送价值<font color=\"#FF5050\">${envInfoVO.total_money.stringOrEmpty()}</font>红包，下一单可减<font color=\"#FF5050\">${doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.maxMoney, 0.0)}</font>元"
                            )
                    }
                }

                // 显示套餐内含张数
                val totalNum = envInfoVO.total_num
                binding.layoutSetMeal.setMealTipText.text =  "内含${totalNum}张红包，点击查看详情"

                // 套餐价格
                val price = doubleOr(envInfoVO.price, 0.0)
                binding.layoutSetMeal.setMealPrice.text =  "${price}元"

                // 套餐原价（总红包额度）
                binding.layoutSetMeal.setMealOriginalPrice.text =   "${envInfoVO.total_money}元"
                // The OR keeps the paint's existing flags and adds the strikethrough.
                binding.layoutSetMeal.setMealOriginalPrice.paint.flags =
                        binding.layoutSetMeal.setMealOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // Added after the packet and deposit maths, so the ticker below includes the
                // set-meal price.
                if (placeOrderVM.rentInfo.isSelectSetMeal) {
                    placeOrderVM.rentInfo.rentFactMoney += doubleOr(envInfoVO.price, 0.0)
                }
            } else {
                binding.layoutSetMeal.setMealContainer.visibility = View.GONE
            }
        } else {
            // 不可用红包的情况
            binding.rpLayout.ivRpArrow.visibility = View.GONE

            placeOrderVM.rentInfo.rentHongBaoMoney = 0.0
            placeOrderVM.rentInfo.rentFactMoney = baseAmount + depositAmount
            binding.rpLayout.rpText.setTextColor(requireContext().getColorRes(R.color.color_df_gray_level1))
            binding.rpLayout.rpText.text = "该货架暂不支持使用红包"
        }

        // For example, a rentFactMoney of 17.0 becomes "17.00".
        binding.factMoneyText.text = BigDecimal(placeOrderVM.rentInfo.rentFactMoney).setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            ).toString()
    }
    /**
     * With nextUse rentFee 30, balance 5 and base 20, the text reads 10.00 more for 30.0 minus
     * 5.0. If either value is 0 or less, or missing, rpText is left unchanged.
     */
    private fun updateNextRpHint(baseAmount: Double) {
        // 再买多少元，立享满xx减xx
        val nextRentFee =
                doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.nextUse?.rentFee, 0.0)
        val nextBalance =
                doubleOr(placeOrderVM.rentInfo.renterHongBaoVO?.nextUse?.balance, 0.0)
        if (nextRentFee > 0 && nextBalance > 0) {
            val extra = BigDecimal(nextRentFee - baseAmount).setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            )
            binding.rpLayout.rpText.text = "再买${extra}元，立享满${nextRentFee}减${nextBalance}元"
        }
    }

    /**
     * The countdown shows only when outtime is between now and 24 hours (86,400,000 ms) from now.
     * Past, further-out or null times hide it.
     */
    private fun startRpCountDown(outTime: String?) {
        if (outTime != null) {

            val countdownValue = DateUtil.parseTime(outTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()
            if (countdownValue > 0 && countdownValue < 1000 * 60 * 60 * 24) {
                binding.rpLayout.rpCountDownLayout.visibility = View.VISIBLE
                // Cancelling first stops any running countdown before the new one starts.
                binding.rpLayout.rpCountDown.cancel()
                binding.rpLayout.rpCountDown.startCountDown(countdownValue)
            } else {
                binding.rpLayout.rpCountDownLayout.visibility = View.GONE
            }
        } else {
            binding.rpLayout.rpCountDownLayout.visibility = View.GONE
        }
    }

    private fun setRenterHours(hours: Int) {
        // leastHours is szq (0 if missing), or exactly 1 for free play; mostHours is hzq. Both are
        // re-read on every call.
        if (!placeOrderVM.isFreePlay) {
            placeOrderVM.rentInfo.leastHours = intOr(placeOrderVM.renterDetail.szq, 0)
        } else {
            placeOrderVM.rentInfo.leastHours = 1
        }
        placeOrderVM.rentInfo.mostHours = intOr(placeOrderVM.renterDetail.hzq, 0)
        placeOrderVM.rentInfo.renterHours = hours

        // Only the lower bound is clamped. For example, with szq 3, the initial request for 1 hour
        // becomes 3.
        if (placeOrderVM.rentInfo.renterHours <= placeOrderVM.rentInfo.leastHours) {
            placeOrderVM.rentInfo.renterHours = placeOrderVM.rentInfo.leastHours
        }

        val rentGiveList = placeOrderVM.renterDetail.haoRentGiveList
        var giveTip: CharSequence =  ""
        var giveHour = 0
        binding.rentHourLayout.giveHintText.visibility = View.GONE
        // The list is walked in ascending rent order. The largest give among entries with rent up
        // to the current hours wins, and the one-more-hour hint is used only while no entry has
        // matched yet.
        if (!rentGiveList.isNullOrEmpty()) {
            for (rentGive in rentGiveList) {
                // Example with entries (rent 2, give 1) and (rent 4, give 2): at 3 hours the first
                // entry matches with give 1, so the second entry's rent of 4 does not trigger the
                // hint. At 1 hour the first entry's rent equals 1+1, so the one-more-hour hint
                // shows.
                if (rentGive.rent <= placeOrderVM.rentInfo.renterHours && rentGive.give > giveHour) {
                    giveHour = rentGive.give
                    giveTip =
                        ("符合优惠活动" + rentGive.remark + " ,送" + rentGive.give + "小时")
                } else if (rentGive.rent == placeOrderVM.rentInfo.renterHours + 1 && giveHour == 0) {
                    giveTip =
                        ("再多一小时，即可享受该账号" + rentGive.remark + "活动")
                }
            }

            // An empty tip leaves the hint hidden, as it was set at the start of this method.
            if (giveTip.isNotEmpty()) {
                binding.rentHourLayout.giveHintText.text = giveTip
                binding.rentHourLayout.giveHintText.visibility = View.VISIBLE
            }
        }

        // rentPriceText shows the undiscounted pmoney × hours. The ticker shows calcRentTotal
        // without deposit or packet, until applyRedPacket overwrites it. For example, pmoney 2.5,
        // 3 hours and add_discount 0.5 give 7.50 and 6.00.
        binding.rentHourLayout.rentHoursText.text = placeOrderVM.rentInfo.renterHours.toString()
        val rentTotal = placeOrderVM.rentInfo.renterHours * placeOrderVM.renterDetail.pmoney
        binding.rentHourLayout.rentPriceText.text = BigDecimal(rentTotal).setScale(
            2, BigDecimal.ROUND_HALF_UP).toString()

        // 更新租金
        val totalRent = calcRentTotal()
        binding.factMoneyText.text = BigDecimal(totalRent).setScale(2,
            BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * Builds up to three tags, each followed by a space: one for the OS, one for the login type,
     * and one for shfs.
     */
    fun buildTagSpans(mContext: Context, renterDetailVO: RenterDetailVO): SpannableStringBuilder {
        val tagSpans = SpanUtils()
        // yx is matched exactly and case-sensitively against "android" and "ios"; any other value
        // adds no OS tag.
        if ("android" == renterDetailVO.yx) {
            tagSpans.append(" 安卓 ").setSpans(TagSpan(mContext, Color.BLACK, Color.BLACK, Color.WHITE))
                .append(" ")
        } else if ("ios" == renterDetailVO.yx) {
            tagSpans.append(" iOS ").setSpans(TagSpan(mContext, Color.BLACK, Color.BLACK, Color.WHITE))
                .append(" ")
        }
        // QQ is checked first, so a name containing both QQ and 微信 gets only the QQ tag.
        if (renterDetailVO.gameServerName.stringOrEmpty().contains("QQ")) {
            tagSpans.append(" QQ ").setSpans(TagSpan(mContext, Color.BLACK, Color.BLACK, Color.WHITE))
                .append(" ")
        } else if (renterDetailVO.gameServerName.stringOrEmpty().contains("微信")) {
            tagSpans.append(" 微信 ").setSpans(TagSpan(mContext, Color.BLACK, Color.BLACK, Color.WHITE))
                .append(" ")
        }
        // TextUtils.isEmpty is true for both null and "", so either case skips the tag.
        if (!TextUtils.isEmpty(renterDetailVO.shfs)) {
            tagSpans.append(" " + renterDetailVO.shfs + " ")
                .setSpans(
                    TagSpan(
                        mContext,
                        Color.parseColor("#BCED65"),
                        Color.parseColor("#BCED65"),
                        Color.BLACK
                    )
                )
                .append(" ")
        }
        return tagSpans.create()
    }

    /** Returns the total rent amount (game rent minus channel discount). */
    private fun calcRentTotal(): Double {
        val gameRent = doubleOr(placeOrderVM.renterDetail.pmoney, 0.0) * placeOrderVM.rentInfo.renterHours
        val addDiscount = placeOrderVM.renterDetail.channelDiscount?.add_discount ?: 0.0
        // The discount is applied per hour and only when positive. For example, pmoney 3 for 2
        // hours with add_discount 0.5 gives 6 − 1 = 5.
        val discountFee = if (addDiscount > 0) placeOrderVM.rentInfo.renterHours * addDiscount else 0.0
        return gameRent - discountFee
    }

    /**
     * The rent continues only through the callback that checkVboxTypeWithRent receives. The host
     * must be a PlaceOrderDialogActivity, because the activity is cast to that type before
     * startPayment.
     */
    private fun goToRent() {
        val renterDetail = placeOrderVM.renterDetail
        // vbox 类型的账号先检查游戏资源，再继续租用
        placeOrderVM.checkVboxTypeWithRent(requireActivity(), renterDetail) {
            // iOS accounts need a second confirmation; here the left button continues and the
            // right button cancels.
            if (renterDetail.yx.stringOrEmpty() == "ios") {
                val tipDialog = CommonTipBtn2Dialog.newInstance()
                tipDialog.setMessage("该账号为苹果系统账号，与您的手机系统不符，租用错误系统的账号将导致无法正常游戏。\r\n是否继续租用?")
                tipDialog.setLeftButton("继续租用") {
                    tipDialog.dismiss()
                    // The flag on the App instance is set just before payment starts, in both
                    // branches.
                    App.instance.breakSendRandomRP = true
                    placeOrderVM.startPayment(
                        requireActivity() as PlaceOrderDialogActivity,
                        BigDecimal(binding.factMoneyText.text).toDouble()
                    )
                }
                tipDialog.setRightButton("取消") {
                    tipDialog.dismiss()
                }
                tipDialog.show(childFragmentManager)
            } else {
                App.instance.breakSendRandomRP = true
                placeOrderVM.startPayment(
                    requireActivity() as PlaceOrderDialogActivity,
                    BigDecimal(binding.factMoneyText.text).toDouble()
                )
            }
        }
    }

    private fun openServiceProtocol(v: View) {
        // Opens the service agreement using the page address stored in the
        // platform_server_protocol string resource.
        WebActivity.start(requireContext(), requireContext().getStringRes(R.string.platform_server_protocol))
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun launchLivenessWithId(verifyId: String) {
        val intent = Intent(requireContext(), LivenessActivity::class.java).apply {
            putExtra("verify_id", verifyId)
            // The name comes from the stored preference, with "" if it is missing.
            putExtra("userName", prefs().get("user_real_name", ""))
        }
        livenessLauncher.launch(intent)
    }

    private fun launchFaceVerify(resp: FaceVerifyVO) {
        val intent = Intent(requireContext(), LivenessActivity::class.java).apply {
            putExtra("verify_id", resp.verifyId)
            // A null rname is sent as an empty string, and type 4 is added, unlike in
            // launchLivenessWithId.
            putExtra("userName", resp.rname?:"")
            putExtra("type", 4)
        }
        faceVerifyLauncher.launch(intent)
    }

    override fun onDestroyView() {
        // Stops the countdown before the view goes away so it no longer updates a destroyed view.
        binding.rpLayout.rpCountDown.cancel()
        super.onDestroyView()
    }

    private fun onFaceVerifyResult(result: ActivityResult) {
        // Only 1001 continues the order; any other result does nothing here.
        if (result.resultCode == 1001) {
            continuePlaceOrder()
        }
    }

    private fun onVerifyResult(result: ActivityResult) {
        if (result.resultCode == 1001) {
            continuePlaceOrder()
        }
    }

    private fun continuePlaceOrder() {
        // loading is true only while continueOrder suspends, and the coroutine is tied to the
        // fragment's lifecycle, not the view's.
        lifecycleScope.launch {
            loading.value = true
            placeOrderVM.continueOrder(requireActivity() as PlaceOrderDialogActivity)
            loading.value = false
        }
    }
}
