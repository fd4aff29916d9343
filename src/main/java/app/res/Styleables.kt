package app.res

import com.google.android.material.R

/**
 * Attribute arrays read by app.shape.ShapeAppearanceModel, in the order its indices assume: each
 * array lists material's attributes by name in alphabetical order.
 */
object Styleables {
    @JvmField
    val ShapeAppearance = intArrayOf(
        R.attr.cornerFamily, R.attr.cornerFamilyBottomLeft, R.attr.cornerFamilyBottomRight,
        R.attr.cornerFamilyTopLeft, R.attr.cornerFamilyTopRight, R.attr.cornerSize,
        R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight, R.attr.cornerSizeTopLeft,
        R.attr.cornerSizeTopRight
    )

    @JvmField
    val ShapeAppearanceReference = intArrayOf(R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay)
}
