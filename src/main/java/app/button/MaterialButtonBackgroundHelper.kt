/*
 * Builds a MaterialButton's background as a RippleDrawable whose content is an InsetDrawable
 * around a LayerDrawable, with a transparent surface shape under the tinted main shape and a white
 * shape as the mask. The fields hold the settings, and updateBackground reads them to create all
 * layers at once. The getters find those layers again by index, so until updateBackground has run
 * they return null, and setShapeAppearance and updateStrokeColors change no drawable.
 */
package app.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.ripple.RippleUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable
import com.norvalia.repace.R

class MaterialButtonBackgroundHelper(
    val button: MaterialButton,
    @JvmField var shapeAppearance: ShapeAppearanceModel,
) {
    /**
     * Pixel insets for the InsetDrawable; they take effect only when updateBackground rebuilds the
     * layers.
     */
    var insetLeft: Int = 0
    var insetRight: Int = 0
    var insetTop: Int = 0
    var insetBottom: Int = 0
    var cornerRadius: Int = 0
    var strokeWidth: Int = 0
    var backgroundTintMode: PorterDuff.Mode? = null
    var backgroundTint: ColorStateList? = null
    var strokeColor: ColorStateList? = null
    var rippleColor: ColorStateList? = null
    var maskDrawable: MaterialShapeDrawable? = null
    var hasStroke: Boolean = false
    var rippleDrawable: RippleDrawable? = null
    var elevation: Int = 0
    var useSurfaceColor: Boolean = false
    /**
     * While false, updateInsets rebuilds the whole background; while true, it only moves the
     * padding.
     */
    var isInitialized: Boolean = false
    var isBackgroundSet: Boolean = false

    // With more than two layers the drawable sits at index 2, otherwise at index 1
    fun getStrokeDrawable(): Shapeable? {
        val r = rippleDrawable
        // With the two layers that updateBackground creates, content and mask, this returns layer
        // 1, which is maskDrawable.
        return if (r != null && r.numberOfLayers > 1) {
            if (r.numberOfLayers > 2) r.getDrawable(2) as Shapeable else r.getDrawable(1) as Shapeable
        } else null
    }

    // Layer 0 is an inset around the surface shape (index 0) and the main shape (index 1)
    fun getShapeDrawable(surface: Boolean): MaterialShapeDrawable? {
        val r = rippleDrawable
        if (r == null || r.numberOfLayers <= 0) return null
        // These casts hold for the layout that updateBackground builds; any other ripple content
        // throws ClassCastException.
        val layerDrawable = r.getDrawable(0).let { it as InsetDrawable }.drawable.let { it as LayerDrawable }
        return layerDrawable.getDrawable(if (!surface) 1 else 0) as MaterialShapeDrawable
    }

    fun setShapeAppearance(model: ShapeAppearanceModel) {
        shapeAppearance = model
        // One model goes to the main, surface and mask shapes so their outlines match; with no
        // ripple yet, only the field changes.
        if (getShapeDrawable(false) != null) getShapeDrawable(false)!!.setShapeAppearanceModel(model)
        if (getShapeDrawable(true) != null) getShapeDrawable(true)!!.setShapeAppearanceModel(model)
        if (getStrokeDrawable() != null) getStrokeDrawable()!!.setShapeAppearanceModel(model)
    }

    fun updateInsets(top: Int, bottom: Int) {
        val view = button
        val startPadding = ViewCompat.getPaddingStart(view)
        val topPadding = view.paddingTop
        val endPadding = ViewCompat.getPaddingEnd(view)
        val bottomPadding = view.paddingBottom
        // The old insets are kept because the padding change below is the new inset minus the old
        // one.
        val oldInsetTop = insetTop
        val oldInsetBottom = insetBottom
        insetBottom = bottom
        insetTop = top
        if (!isInitialized) {
            updateBackground()
        }
        // Padding moves by the inset change so the content keeps its distance inside the
        // background; for example, paddingTop 20, old insetTop 6 and new top 10 give 24.
        ViewCompat.setPaddingRelative(
            view,
            startPadding,
            (topPadding + top) - oldInsetTop,
            endPadding,
            (bottomPadding + bottom) - oldInsetBottom
        )
    }

    fun updateBackground() {
        // Each call builds fresh drawables and replaces the background, so drawables taken earlier
        // from the getters are no longer drawn.
        val shapeDrawable = MaterialShapeDrawable(shapeAppearance)
        val materialButton = button
        shapeDrawable.initializeElevationOverlay(materialButton.context)
        DrawableCompat.setTintList(shapeDrawable, backgroundTint)
        val tintMode = backgroundTintMode
        if (tintMode != null) DrawableCompat.setTintMode(shapeDrawable, tintMode)
        // stroke width and color of the main shape
        val strokeColorList = strokeColor
        shapeDrawable.setStrokeWidth(strokeWidth.toFloat())
        // setStrokeColor checks by reference, so a state refresh runs only when a different
        // ColorStateList instance is assigned.
        shapeDrawable.setStrokeColor(strokeColorList)

        val surfaceDrawable = MaterialShapeDrawable(shapeAppearance)
        surfaceDrawable.setTint(Color.TRANSPARENT)
        val strokeW = strokeWidth
        // Without useSurfaceColor the colour is 0, which is fully transparent in ARGB, so the
        // surface stroke does not show.
        val colorVal = if (useSurfaceColor) MaterialColors.getColor(materialButton, R.attr.colorSurface) else 0
        surfaceDrawable.setStrokeWidth(strokeW.toFloat())
        val surfaceStrokeColor = ColorStateList.valueOf(colorVal)
        surfaceDrawable.setStrokeColor(surfaceStrokeColor)

        // The opaque white mask only marks where the ripple may draw, which keeps the ripple
        // inside the shape.
        maskDrawable = MaterialShapeDrawable(shapeAppearance)
        DrawableCompat.setTint(maskDrawable!!, Color.WHITE)

        val sanitizedRipple = RippleUtils.sanitizeRippleDrawableColor(rippleColor)
        val inset = InsetDrawable(
            LayerDrawable(arrayOf<Drawable>(surfaceDrawable, shapeDrawable)),
            insetLeft, insetTop, insetRight, insetBottom
        )
        rippleDrawable = RippleDrawable(sanitizedRipple, inset, maskDrawable)
        // MaterialButton's setInternalBackground is not public; setBackground is the public way in.
        materialButton.setBackground(rippleDrawable!!)
        // Elevation is set last, through the getter, on the main shape that was just installed.
        val shape = getShapeDrawable(false)
        shape?.setElevation(elevation.toFloat())
    }

    /**
     * Updates the strokes in place without rebuilding; the surface shape is touched only when the
     * main shape is found.
     */
    fun updateStrokeColors() {
        val shapeDrawable = getShapeDrawable(false)
        val surfaceDrawable = getShapeDrawable(true)

        if (shapeDrawable != null) {
            val strokeColorList = strokeColor
            shapeDrawable.setStrokeWidth(strokeWidth.toFloat())
            shapeDrawable.setStrokeColor(strokeColorList)
            if (surfaceDrawable != null) {
                val strokeW = strokeWidth
                val colorVal = if (useSurfaceColor) MaterialColors.getColor(button, R.attr.colorSurface) else 0
                surfaceDrawable.setStrokeWidth(strokeW.toFloat())
                val surfaceStrokeColor = ColorStateList.valueOf(colorVal)
                surfaceDrawable.setStrokeColor(surfaceStrokeColor)
            }
        }
    }
}
