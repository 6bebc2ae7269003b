/*
 * Binds each equipment category row to its name and a used/total count, and shows the category's
 * list in a nested RecyclerView backed by a new AccountPfAdapter. The channel decides the layout.
 * "zhwqzh" gets a two-column grid on a rounded background, and a tap on any tile navigates. Other
 * channels get a horizontal strip with a "look all" footer that navigates. Both routes go to the
 * same place: game 443 opens a web page, and any other game opens RentEquipmentCommonActivity. The
 * hid and gameId passed to the constructor are fixed for the whole adapter.
 */
package com.bz.zh.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.extension.colorInt
import com.bz.zh.extension.dimenPx
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.isChannel
import com.bz.zh.net.Api
import com.bz.zh.ui.detail.RentEquipmentCommonActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.vo.NewEqInfoVO
import com.bz.zh.widget.recyclerview.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator

class AccountEquipInfoAdapter(data: ArrayList<NewEqInfoVO>,private val hid:String,private val gameId:Int) :
    BaseQuickAdapter<NewEqInfoVO, BaseViewHolder>(R.layout.item_rent_equip_list,data){

    init {
        // The ll_num tap is not handled here; the host gets it through the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.ll_num)
    }
    override fun convert(holder: BaseViewHolder, item: NewEqInfoVO) {
        holder.run {
            setText(R.id.tv_equipTypeName,item.dt_name)
                .setText(R.id.tv_useNum,item.use_num.toString())
                .setText(R.id.tv_allNum,"/"+item.all_num)

            // When list is null the nested RecyclerView is not configured during this bind.
            if (item.list!=null){
                getView<RecyclerView>(R.id.rv_equipPictures).run {
                    if (isChannel("zhwqzh")){
                        // A recycled row already has its decoration; adding another would double the spacing.
                        if (itemDecorationCount == 0) addItemDecoration(GridSpacingItemDecoration(2, this@AccountEquipInfoAdapter.context.dpToPx(16f),true))
                        // The layout manager is replaced on every bind, including for a recycled
                        // row.
                        layoutManager = GridLayoutManager(this@AccountEquipInfoAdapter.context,2)
                        background = DrawableCreator.Builder()
                            .setShape(DrawableCreator.Shape.Rectangle)
                            .setCornersRadius(this@AccountEquipInfoAdapter.context.dimenPx(R.dimen.dp11).toFloat())
                            .setSolidColor(this@AccountEquipInfoAdapter.context.colorInt(R.color.color_df_f5f8fc))
                            .build()
                    }else{
                        layoutManager = LinearLayoutManager(this@AccountEquipInfoAdapter.context, RecyclerView.HORIZONTAL, false)
                    }

                    // A new nested adapter is created on every bind, so click listeners and
                    // footers from an earlier bind are not carried over.
                    val adapter=AccountPfAdapter(item.list)
                    setAdapter(adapter)

                    if (isChannel("zhwqzh")){
                        // The listener ignores the tapped position, so every tile opens the page
                        // for the whole category.
                        adapter.setOnItemClickListener { adapter, view, position ->
                            if (gameId==443){
                                // Game 443 goes to a web page that takes gid and hid as query
                                // parameters. For example, hid "a1" builds baseUrl +
                                // "/Appv2/GameData/index.html?gid=443&hid=a1&hasTitleBar=false".
                                WebActivity.start(this@AccountEquipInfoAdapter.context, Api.baseUrl+"/Appv2/GameData/index.html?gid=$gameId&hid=${hid}&hasTitleBar=false")
                            }else{
                                // The category name goes in "indexstr" next to hid and gameId, so
                                // the next screen can open that category.
                                this@AccountEquipInfoAdapter.context.startActivity(Intent(this@AccountEquipInfoAdapter.context, RentEquipmentCommonActivity::class.java).apply {
                                    putExtra("hid",hid)
                                    putExtra("gameId",gameId)
                                    putExtra("indexstr",item.dt_name)
                                })
                            }
                        }
                    }else{
                        // Inflating with the strip as parent and attachToRoot false gives the
                        // footer RecyclerView layout params without adding it to the strip
                        // directly.
                        val footView = LayoutInflater.from(this@AccountEquipInfoAdapter.context).inflate(R.layout.foot_view_equip_look_all, this, false)
                        // Index -1 appends the footer at the end, laid out horizontally like the strip.
                        adapter.addFooterView(footView,-1,LinearLayout.HORIZONTAL)

                        // The whole footer acts as one button and goes to the same place as a grid
                        // tile in the other channel.
                        footView.setOnClickListener {

                            if (gameId==443){
                                WebActivity.start(this@AccountEquipInfoAdapter.context, Api.baseUrl+"/Appv2/GameData/index.html?gid=$gameId&hid=${hid}&hasTitleBar=false")
                            }else{
                                this@AccountEquipInfoAdapter.context.startActivity(Intent(this@AccountEquipInfoAdapter.context, RentEquipmentCommonActivity::class.java).apply {
                                    putExtra("hid",hid)
                                    putExtra("gameId",gameId)
                                    putExtra("indexstr",item.dt_name)
                                })
                            }

                        }
                    }
                }
            }
        }
    }

}
