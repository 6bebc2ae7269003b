// Stand-in for BackgroundLibrary's BL views (com.noober.background.view): each is its plain counterpart that takes its background from the bl_* attributes.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.BackgroundFactory

/**
 * Only the one- and two-argument constructors exist in this stub, while BackgroundLibrary's BL
 * views also have one that takes a defStyleAttr.
 */
open class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}

open class BLEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}

open class BLRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}

open class BLLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}

open class BLRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}

open class BLConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    init { BackgroundFactory.setViewBackground(context, attrs, this) }
}
