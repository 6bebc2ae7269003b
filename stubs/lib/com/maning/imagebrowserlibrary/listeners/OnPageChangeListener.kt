// Stand-in for MNImageBrowser's OnPageChangeListener (com.maning.imagebrowserlibrary.listeners).
package com.maning.imagebrowserlibrary.listeners

fun interface OnPageChangeListener {
    fun onPageSelected(position: Int)
}
