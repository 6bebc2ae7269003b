package com.bz.zh

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the app from its launcher activity against the server stand-in, then writes
 * the screen to target/start/screen.png and the texts it shows to target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = launchApp()
        val root = activity.window.decorView
        runCatching { idleUntil { shownTexts(root).contains("王者荣耀") } }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = shownTexts(root).joinToString("\n")
        File(out, "texts.txt").writeText(texts)
        println("Screen: ${File(out, "screen.png").absolutePath}\n$texts")
    }
}
