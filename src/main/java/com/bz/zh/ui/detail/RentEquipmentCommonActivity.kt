package com.bz.zh.ui.detail

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bz.zh.adapter.AccountPfAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityRentEquipmentCommonBinding

/**
 * All pictures of one equipment group of an account. Extras: "hid" the account id, "gameId" its
 * game, "indexstr" the group name (dt_name) that was tapped.
 */
class RentEquipmentCommonActivity :
    BaseAppCompatActivity<ActivityRentEquipmentCommonBinding>(ActivityRentEquipmentCommonBinding::inflate) {
    private val viewModel: RentDetailVM by viewModels()

    override fun initView() {
        val groupName = intent.getStringExtra("indexstr")
        val gameId = intent.getIntExtra("gameId", 0)
        binding.titleBar.setTitleText(groupName.orEmpty())
        binding.equipRecyclerView.layoutManager = GridLayoutManager(this, 4)
        viewModel.getAccountDesc(javaClass.simpleName, intent.getStringExtra("hid").orEmpty()).observe(this) {
            val groups = it.data?.equipmentInfoList
            val group = groups?.firstOrNull { g -> g.dt_name == groupName } ?: groups?.firstOrNull() ?: return@observe
            // Same picture types as the detail page: skins and heroes only for games 443 and 17.
            val type = when {
                gameId != 443 && gameId != 17 -> 3
                group.dt_name == "英雄皮肤" -> 1
                group.dt_name == "英雄" -> 2
                else -> 3
            }
            val pictures = group.list ?: arrayListOf()
            pictures.forEach { pic -> pic.itemType = type }
            binding.equipRecyclerView.adapter = AccountPfAdapter(pictures)
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnBackClickListener { finish() }
    }
}
