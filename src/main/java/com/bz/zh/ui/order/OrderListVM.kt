/*
 * Holds the order list screen's shared state and requests: two in-memory filter flags set through
 * the filter dialog flow, a refreshSignal the fragment observes to reload the appeal banner, and
 * thin wrappers that return LiveData from Api.service(). It also shows a one-time guide that
 * highlights the filter icon, remembered through a cache flag, and sends click tracking events
 * under a fixed page title. The filter flags start false for each new view model and are not
 * persisted.
 */
package com.bz.zh.ui.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bz.zh.R
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.color
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.net.PageVO
import com.bz.zh.vo.OrderPunishVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.widget.guide.GuideView
import com.bz.zh.widget.guide.callback.GuideLayoutCallback
import com.bz.zh.widget.guide.shape.GuideHighlightDrawer

import java.util.HashMap

class OrderListVM : BaseViewModel() {

    /**
     * Nothing in this class posts to it; only its changes matter to observers, not the value.
     */
    val refreshSignal = MutableLiveData<Boolean>()

    /**
     * The fragment reads these to preset OrderFilterDialog and writes them back when the dialog
     * reports a choice.
     */
    private var filterOne = false
    private var filterTwo = false


    /**
     * The cache flag is written only inside doOnReady after show, so if the guide view never
     * becomes ready the guide is tried again next time.
     */
    fun showGuideOnFilter(mContext: Context, targetView: View) {
        val isShow: Boolean = cacheStore().getBoolean("app_guide_order_top_filter")
        if (isShow) {
            return
        }
        val view = GuideView(mContext)
        view.maskColor(color(mContext, R.color.color_df_99000000))
        view.autoRemove(true)
        view.doOnReady {
            view.addHighlight(
                targetView,
                R.layout.layout_guide_order_filter,
                object : GuideLayoutCallback() {
                    override fun getPosition(
                        parentWidth: Float,
                        parentHeight: Float,
                        rectF: RectF,
                        marginInfo: GuideView.MarginInfo
                    ) {
                        // Place the guide layout right below the target view
                        marginInfo.horizontalMargin = 0F
                        // The layout's top edge sits below the target plus the inherited offset: a
                        // target with top 100 and height 40 gives 140 + offset.
                        marginInfo.topMargin = (rectF.top + rectF.height() + offset)
                    }
                },
                object : GuideHighlightDrawer(0F, 0F, 0F) {
                    override fun drawShape(bitmap: Bitmap, viewPosInfo: GuideView.ViewPosInfo) {
                        val canvas = Canvas(bitmap)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.isDither = true
                        paint.isAntiAlias = true
                        // The blur is applied only when the inherited blurRadius is positive.
                        if (blurRadius > 0) {
                            paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
                        }
                        val rectF = viewPosInfo.rectF

                        // The circle is centred on the target with a radius of half its longer
                        // side minus 20 px: an 80 by 60 target gets a radius of 20.
                        canvas.drawCircle(
                            rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2,
                            maxOf(rectF.width(), rectF.height()) / 2 - 20, paint
                        )
                    }
                }
            )
            view.show()
            cacheStore().put("app_guide_order_top_filter", true)
        }
    }

    fun requestOrderPunish(): LiveData<ApiResponse<PageVO<OrderPunishVO>>> {
        // Each call starts a new request; the token comes from the base view model and flag is
        // always 1 here.
        return Api.service().getOrderPunishList(
            mapOf(
                "token" to getToken(),
                "flag" to 1
            )
        )
    }

    fun isFilterOne(): Boolean {
        return filterOne
    }

    fun isFilterTwo(): Boolean {
        return filterTwo
    }

    fun requestOrderList(map: HashMap<String, Any?>): LiveData<ApiResponse<ArrayList<OrderVO>>> {
        // The caller's map is passed through unchanged as the request parameters.
        return Api.service().getOrderList(map)
    }

    fun setFilterOne(filterOne: Boolean) {
        this.filterOne = filterOne
    }

    fun setFilterTwo(filterTwo: Boolean) {
        this.filterTwo = filterTwo
    }

    fun trackClick(clickPart: String) {
        // Every click event carries the same page title, with only click_part changing per button.
        TrackerHelper.track(
            "df_page_click",
            mapOf(
                "#title" to "示例平台-租赁订单列表",
                "click_part" to clickPart
            )
        )
    }
}
