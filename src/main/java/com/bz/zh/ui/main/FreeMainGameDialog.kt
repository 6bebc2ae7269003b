/*
 * Shows a free-play promo from a FreePlayMainVO argument with its title and image. The play button
 * closes the dialog, then opens the VO's jump URL through PageJumper with the "main_page" source.
 */
package com.bz.zh.ui.main

import androidx.core.os.bundleOf
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogFreeMainGameBinding
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.safeText
import com.bz.zh.util.PageJumper
import com.bz.zh.vo.FreePlayMainVO

/**
 * 新人免费玩弹窗，点"免费去玩"打开活动地址
 */
class FreeMainGameDialog : BaseDialogFragment<DialogFreeMainGameBinding>(DialogFreeMainGameBinding::inflate) {

    companion object {
        fun newInstance(vo: FreePlayMainVO) = FreeMainGameDialog().apply { arguments = bundleOf("vo" to vo) }
    }

    override fun initEvent() {
        val vo = requireArguments().getSerializable("vo") as FreePlayMainVO
        binding.titleText.text = vo.title
        binding.gameImage.loadImage(mContext, vo.img)
        binding.closeImage.setOnClickListener { dismissDialog() }
        binding.playText.setOnClickListener {
            // Dismissed before navigating so the dialog does not stay over the opened page.
            dismissDialog()
            PageJumper.openUrl(requireActivity(), vo.jump_url, "main_page", vo.title.safeText())
        }
    }
}
