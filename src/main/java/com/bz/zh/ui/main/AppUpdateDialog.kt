/*
 * Shows a version-update prompt built from an AppVersionVO passed in arguments and, on tap,
 * streams the package into the cache directory while the button text shows progress. When the
 * download finishes it posts the file path on the "index_install_apk" event and closes. On an
 * IOException it re-enables the button so the user can retry. A forced update hides the close icon
 * and blocks cancelling.
 */
package com.bz.zh.ui.main

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogAppUpdateBinding
import com.bz.zh.extension.safeText
import com.bz.zh.extension.showToast
import com.bz.zh.net.Api
import com.bz.zh.vo.AppVersionVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * 版本更新：下载安装包，进度显示在按钮上，下完交给主页安装。强制更新时不能关闭
 */
class AppUpdateDialog : BaseDialogFragment<DialogAppUpdateBinding>(DialogAppUpdateBinding::inflate) {

    companion object {
        /**
         * The VO travels as a Serializable argument, so initEvent can read it back after the
         * dialog is recreated.
         */
        fun newInstance(vo: AppVersionVO) = AppUpdateDialog().apply { arguments = bundleOf("vo" to vo) }
    }

    override fun initEvent() {
        val vo = requireArguments().getSerializable("vo") as AppVersionVO
        val force = vo.is_force == 1
        // is_force of 1 means forced, so the dialog cannot be dismissed by back or by tapping
        // outside.
        isCancelable = !force
        binding.closeImage.isVisible = !force
        binding.versionText.text = vo.version
        binding.descText.text = vo.content
        binding.closeImage.setOnClickListener { dismissDialog() }
        binding.progressText.setOnClickListener { download(vo.url.safeText()) }
    }

    private fun download(url: String) {
        // Disabled first so repeated taps cannot start parallel downloads into the same file.
        binding.progressText.isEnabled = false
        val file = File(mContext.cacheDir, "update.apk")
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A null body becomes an IOException, so the catch below treats it like a
                    // network failure.
                    val body = Api.downloadService.downloadFile(url).execute().body() ?: throw IOException(url)
                    // An unknown length (-1) becomes 1, which caps the percent at 100 from the
                    // first chunk. With a known length, 5000 of 20000 bytes shows 25.
                    val total = body.contentLength().coerceAtLeast(1)
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            var n = input.read(buf)
                            while (n > 0) {
                                out.write(buf, 0, n)
                                done += n
                                val percent = (done * 100 / total).coerceAtMost(100)
                                // Each chunk switches to the main thread only to update the text.
                                withContext(Dispatchers.Main) { binding.progressText.text = "下载中 $percent%" }
                                n = input.read(buf)
                            }
                        }
                    }
                }
                // Runs after the IO block has returned, so the file is fully written and closed
                // before its path is posted.
                LiveEventBus.get<String>("index_install_apk").post(file.absolutePath)
                dismissDialog()
            } catch (e: IOException) {
                showToast("下载失败，请重试")
                binding.progressText.text = "重新下载"
                binding.progressText.isEnabled = true
            }
        }
    }
}
