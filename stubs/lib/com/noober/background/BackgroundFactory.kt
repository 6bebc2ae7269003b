// Stand-in for BackgroundLibrary's BackgroundFactory (com.noober.background): reads a view's bl_* attributes (stubs/res/values/attrs.xml) into its background and text colours.
package com.noober.background

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator

object BackgroundFactory {
    /**
     * Only these bl_* attributes are read in this stub; any other bl_* attribute on a view has no
     * effect, unlike BackgroundLibrary, which handles many more.
     */
    private val NAMES = listOf(
        "bl_shape", "bl_solid_color", "bl_corners_radius", "bl_corners_topLeftRadius", "bl_corners_topRightRadius",
        "bl_corners_bottomLeftRadius", "bl_corners_bottomRightRadius", "bl_stroke_width", "bl_stroke_color",
        "bl_gradient_startColor", "bl_gradient_endColor", "bl_gradient_angle",
        "bl_pressed_solid_color", "bl_checked_solid_color", "bl_selected_solid_color", "bl_unEnabled_solid_color",
        "bl_pressed_textColor", "bl_checked_textColor", "bl_selected_textColor", "bl_unEnabled_textColor",
    )
    private val STATES = mapOf(
        "pressed" to android.R.attr.state_pressed, "checked" to android.R.attr.state_checked,
        "selected" to android.R.attr.state_selected, "unEnabled" to -android.R.attr.state_enabled,
    )
    private var ids: List<Pair<String, Int>>? = null

    /** Attribute ids of the bl_* names, sorted as obtainStyledAttributes needs them. */
    private fun ids(context: Context) = ids ?: NAMES
        .map { it to context.resources.getIdentifier(it, "attr", context.packageName) }
        .filter { it.second != 0 }.sortedBy { it.second }.also { ids = it }

    @JvmStatic
    fun setViewBackground(context: Context, attrs: AttributeSet?, view: View) {
        if (attrs == null) return
        val ids = ids(context)
        if (ids.isEmpty()) return
        val a = context.obtainStyledAttributes(attrs, ids.map { it.second }.toIntArray())
        val at = ids.withIndex().filter { a.hasValue(it.index) }.associate { it.value.first to it.index }
        if (at.isEmpty()) return a.recycle()
        fun dim(name: String) = at[name]?.let { a.getDimension(it, 0f) }
        val b = DrawableCreator.Builder()
        at["bl_shape"]?.let { b.setShape(DrawableCreator.Shape.values()[a.getInt(it, 0)]) }
        at["bl_solid_color"]?.let { b.setSolidColor(a.getColor(it, 0)) }
        dim("bl_corners_radius")?.let { b.setCornersRadius(it) }
        val corners = listOf("bottomLeft", "bottomRight", "topLeft", "topRight").map { dim("bl_corners_${it}Radius") }
        if (corners.any { it != null }) b.setCornersRadius(corners[0] ?: 0f, corners[1] ?: 0f, corners[2] ?: 0f, corners[3] ?: 0f)
        dim("bl_stroke_width")?.let { b.setStrokeWidth(it) }
        at["bl_stroke_color"]?.let { b.setStrokeColor(a.getColor(it, 0)) }
        if ("bl_gradient_startColor" in at && "bl_gradient_endColor" in at) {
            b.setGradientColor(a.getColor(at.getValue("bl_gradient_startColor"), 0), a.getColor(at.getValue("bl_gradient_endColor"), 0))
        }
        at["bl_gradient_angle"]?.let { b.setGradientAngle(a.getInt(it, 0)) }
        STATES.forEach { (name, state) ->
            at["bl_${name}_solid_color"]?.let { b.setStateSolidColor(state, a.getColor(it, 0)) }
            at["bl_${name}_textColor"]?.let { b.setStateTextColor(state, a.getColor(it, 0)) }
        }
        a.recycle()
        if (b.hasBackground()) view.background = b.build()
        if (view is TextView) b.buildTextColor(view.currentTextColor)?.let { view.setTextColor(it) }
    }
}
