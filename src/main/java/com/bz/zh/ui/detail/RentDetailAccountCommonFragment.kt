/*
 * Loads the account description for the current rental record through the activity-scoped
 * RentDetailVM and builds the account section of the detail screen from it. initEvent observes the
 * request, republishes the result on the shared view model, filters the account items into a grid
 * and sets the description text. When equipment or role lists exist, it passes the whole result to
 * RentDetailAccountEquipInfoFragment as a serialized "data" argument. initViews styles the section
 * and wires two title tabs that switch between account and equipment content.
 */
package com.bz.zh.ui.detail

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentRentDetailAccountCommonBinding
import com.bz.zh.extension.dp2px
import com.bz.zh.extension.getColorCompat
import com.bz.zh.extension.getDimen
import com.bz.zh.extension.toSafeString
import com.bz.zh.vo.AccountInfoVO
import com.bz.zh.widget.recyclerview.GridSpacingItemDecoration
import com.noober.background.drawable.DrawableCreator

class RentDetailAccountCommonFragment :
    BaseFragment<FragmentRentDetailAccountCommonBinding>(FragmentRentDetailAccountCommonBinding::inflate) {
    private val viewModel: RentDetailVM by activityViewModels()
    override fun initEvent() {
        // The request is keyed by getSourceKey() and the renter detail id already held in the
        // shared view model, so that detail must be loaded before initEvent runs; observe(this)
        // ties delivery to this fragment's lifecycle.
        viewModel.getAccountDesc(getSourceKey(), viewModel.getRenterDetail()?.id!!).observe(this) {
            if (it.isSuccess) {
                // Republishing on getAccountDescData lets other observers in the same activity
                // reuse this result; postValue delivers it later on the main thread.
                viewModel.getAccountDescData().postValue(it.data)
                val accountInfoList = it.data?.accountInfoList
                if (!accountInfoList.isNullOrEmpty()) {
                    binding.accountLayout.visibility = View.VISIBLE
                    // initViews runs only when there are account items, so the tab listeners and
                    // backgrounds are set up only for a shown account section.
                    initViews()
                    val list = arrayListOf<AccountInfoVO>()
                    accountInfoList.forEach { item ->
                        // skin entries with a zero value are not shown
                        if (!("皮肤" == item.name && "0" == item.value)) {
                            list.add(item)
                        }
                    }
                    // Three columns once more than two items survive the filter, otherwise two;
                    // for example 5 items give 3 columns over two rows, and 2 items give 2 columns
                    // in one row.
                    val count = if (list.size > 2) 3 else 2
                    binding.accountDescRecycler.layoutManager = GridLayoutManager(
                        mContext, count, GridLayoutManager.VERTICAL, false
                    )
                    // The spacing follows the column count, so the outer edges stay equal.
                    binding.accountDescRecycler.addItemDecoration(GridSpacingItemDecoration(count, mContext.dp2px(16f), true))

                    // The adapter gets the filtered list, while the visibility above was decided
                    // on the unfiltered one.
                    binding.accountDescRecycler.adapter = AccountDescAdapter(list)
                } else {
                    binding.accountLayout.visibility = View.GONE
                }
                // The description text is set on every successful result, whether or not there are
                // account items.
                binding.accountDescText.text = it.data?.accountDesc.toSafeString()
                val list = it.data?.equipmentInfoList
                val dnfRoleList = it.data?.dnfRoleList
                // The container is hidden only when both equipment and role lists are empty;
                // wzryHeroRanks, which the child also renders, is not checked here, so hero ranks
                // alone do not bring it in.
                if (list.isNullOrEmpty() && dnfRoleList.isNullOrEmpty()) {
                    binding.equipmentContainer.visibility = View.GONE
                } else {
                    // The child reads this bundle back through argSerializable("data"). Replace
                    // drops the section restored after a recreation, so only this one shows.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fcv_equipment,
                            RentDetailAccountEquipInfoFragment::class.java,
                            Bundle().also { bundle ->
                                bundle.putSerializable("data", it.data)
                            }).commit()
                }

            } else {
                // On failure only the account grid is hidden; the description text and equipment
                // container keep their current state.
                binding.accountLayout.visibility = View.GONE
            }
        }

    }

    private fun initViews() {
        // Tapping the account title shows its indicator and content and makes its title 16sp bold
        // in the main text color, while the equipment title drops to 14sp regular in the filter
        // color; the equipment listener below is the exact mirror.
        binding.accountDescTitleLayout.setOnClickListener {
            binding.accountDescTitleImage.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden indicator's space, so the titles do not
            // shift when tabs switch.
            binding.equipmentDescTitleImage.visibility = View.INVISIBLE

            binding.accountContentLayout.visibility = View.VISIBLE
            binding.equipmentContentLayout.visibility = View.GONE

            binding.accountTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.accountTitleText.setTextColor(
                requireContext().getColorCompat(R.color.color_df_text)
            )
            binding.accountTitleText.typeface = Typeface.DEFAULT_BOLD

            binding.equipmentTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.equipmentTitleText.setTextColor(
                requireContext().getColorCompat(R.color.color_filter_df_text)
            )
            binding.equipmentTitleText.typeface = Typeface.DEFAULT
        }
        binding.equipmentDescTitleLayout.setOnClickListener {
            binding.accountDescTitleImage.visibility = View.INVISIBLE
            binding.equipmentDescTitleImage.visibility = View.VISIBLE

            binding.accountContentLayout.visibility = View.GONE
            binding.equipmentContentLayout.visibility = View.VISIBLE

            binding.equipmentTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.equipmentTitleText.setTextColor(
                requireContext().getColorCompat(R.color.color_df_text)
            )
            binding.equipmentTitleText.typeface = Typeface.DEFAULT_BOLD

            binding.accountTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.accountTitleText.setTextColor(
                requireContext().getColorCompat(R.color.color_filter_df_text)
            )
            binding.accountTitleText.typeface = Typeface.DEFAULT
        }

        // Initial state before any tap: the account title gets its text and main color here, while
        // its size and weight come from the layout.
        binding.accountTitleText.text = "账号信息"
        binding.accountTitleText.setTextColor(mContext.getColorCompat(R.color.color_df_text))
        binding.accountLayout.background = DrawableCreator.Builder().setShape(
            DrawableCreator.Shape.Rectangle
        ).setSolidColor(
            mContext.getColorCompat(R.color.color_df_white)
        ).build()
        // The grid gets a light fill with corners of the dp11 dimension, set on top of the plain
        // white rectangle of the outer layout.
        binding.accountDescRecycler.background = DrawableCreator.Builder().setShape(
            DrawableCreator.Shape.Rectangle
        ).setCornersRadius(
            mContext.getDimen(R.dimen.dp11)
        ).setSolidColor(
            mContext.getColorCompat(R.color.color_df_f5f8fc)
        ).build()
    }
}
