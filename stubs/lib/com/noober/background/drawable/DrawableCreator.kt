// Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background.drawable): builds a shape drawable, per state when state colours are given.
package com.noober.background.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

class DrawableCreator {
    enum class Shape(internal val value: Int) { Rectangle(GradientDrawable.RECTANGLE), Oval(GradientDrawable.OVAL), Line(GradientDrawable.LINE), Ring(GradientDrawable.RING) }

    class Builder {
        private var shape = Shape.Rectangle
        private var solidColor: Int? = null
        private var radii: FloatArray? = null
        private var radius = 0f
        private var strokeWidth = 0f
        private var strokeColor = 0
        private var gradientColors: IntArray? = null
        private var gradientAngle = 0
        private val stateColors = LinkedHashMap<Int, Int>()
        private val stateTextColors = LinkedHashMap<Int, Int>()

        fun setShape(shape: Shape) = apply { this.shape = shape }
        fun setSolidColor(color: Int) = apply { solidColor = color }
        fun setCornersRadius(radius: Float) = apply { this.radius = radius }
        fun setCornersRadius(bottomLeft: Float, bottomRight: Float, topLeft: Float, topRight: Float) = apply {
            radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        }
        fun setStrokeWidth(width: Float) = apply { strokeWidth = width }
        fun setStrokeColor(color: Int) = apply { strokeColor = color }
        fun setGradientColor(startColor: Int, endColor: Int) = apply { gradientColors = intArrayOf(startColor, endColor) }
        fun setGradientAngle(angle: Int) = apply { gradientAngle = angle }

        /** Solid colour while the view is in [state] (an android.R.attr state; negative means "not in it"). */
        internal fun setStateSolidColor(state: Int, color: Int) = apply { stateColors[state] = color }
        /**
         * The library instead has public setters such as setPressedTextColor and
         * setUnPressedTextColor, and its buildTextColor takes no argument; here the default colour
         * is passed to buildTextColor.
         */
        internal fun setStateTextColor(state: Int, color: Int) = apply { stateTextColors[state] = color }

        private fun shape(color: Int?) = GradientDrawable().apply {
            shape = this@Builder.shape.value
            val r = radii
            if (r != null) cornerRadii = r else cornerRadius = radius
            val g = gradientColors
            if (g != null) {
                colors = g
                orientation = when (((gradientAngle % 360) + 360) % 360 / 45) {
                    1 -> GradientDrawable.Orientation.BL_TR
                    2 -> GradientDrawable.Orientation.BOTTOM_TOP
                    3 -> GradientDrawable.Orientation.BR_TL
                    4 -> GradientDrawable.Orientation.RIGHT_LEFT
                    5 -> GradientDrawable.Orientation.TR_BL
                    6 -> GradientDrawable.Orientation.TOP_BOTTOM
                    7 -> GradientDrawable.Orientation.TL_BR
                    else -> GradientDrawable.Orientation.LEFT_RIGHT
                }
            } else if (color != null) {
                setColor(color)
            }
            if (strokeWidth > 0) setStroke(strokeWidth.toInt(), strokeColor)
        }

        fun build(): Drawable {
            // Unlike the library's paired setters such as setPressedSolidColor(pressed,
            // unpressed), each state here has one colour, and solidColor fills the fallback entry
            // with no states.
            if (stateColors.isEmpty()) return shape(solidColor)
            return StateListDrawable().apply {
                stateColors.forEach { (state, color) -> addState(intArrayOf(state), shape(color)) }
                addState(intArrayOf(), shape(solidColor))
            }
        }

        internal fun buildTextColor(defaultColor: Int): ColorStateList? {
            if (stateTextColors.isEmpty()) return null
            val states = stateTextColors.keys.map { intArrayOf(it) } + listOf(intArrayOf())
            return ColorStateList(states.toTypedArray(), (stateTextColors.values + defaultColor).toIntArray())
        }

        internal fun hasBackground() = solidColor != null || gradientColors != null || strokeWidth > 0 || stateColors.isNotEmpty()
    }
}
