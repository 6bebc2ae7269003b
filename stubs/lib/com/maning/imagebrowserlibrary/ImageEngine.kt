// Stand-in for MNImageBrowser's ImageEngine (com.maning.imagebrowserlibrary): the app's loader puts each picture into the browser.
package com.maning.imagebrowserlibrary

import android.content.Context
import android.view.View
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView, progressView: View, customImageView: View)
}
