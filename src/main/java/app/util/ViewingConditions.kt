/*
 * Holds precomputed CAM16 viewing-condition values and builds one DEFAULT set from the D65 white
 * point and an L* 50 background. The constructor copies its ten arguments into public fields, some
 * under other names: n becomes backgroundRatio, aw awBrightness, c surround, nc
 * chromaticInduction, rgbD rgbFactors and fl4Root flRoot. DEFAULT is computed once, when the
 * companion is initialized, using Material's ColorUtils.
 */
package app.util

import com.google.android.material.color.utilities.ColorUtils

/** CAM16 color space viewing conditions.  */
class ViewingConditions(
    n: Float,
    aw: Float,
    nbb: Float,
    ncb: Float,
    c: Float,
    nc: Float,
    rgbD: FloatArray,
    fl: Float,
    fl4Root: Float,
    z: Float
) {
    /**
     * In DEFAULT, the background's Y divided by the white point's Y.
     */
    @JvmField
    val backgroundRatio: Float
    @JvmField
    val awBrightness: Float
    @JvmField
    val nbb: Float
    @JvmField
    val ncb: Float
    @JvmField
    val surround: Float
    @JvmField
    val chromaticInduction: Float
    /**
     * Stores the passed array itself, so changing that array later changes this field.
     */
    @JvmField
    val rgbFactors: FloatArray
    @JvmField
    val fl: Float
    @JvmField
    val flRoot: Float
    @JvmField
    val z: Float

    companion object {
        // CAT16's XYZ to CAM16 RGB matrix; Material keeps its copy (in Cam16) package-private.
        private val XYZ_TO_CAM16RGB: Array<FloatArray> = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
        )

        /** The default reference viewing conditions. */
        @JvmField
        val DEFAULT: ViewingConditions = run {
            // Indices 0, 1 and 2 hold the white point's X, Y and Z as floats.
            val whitePoint = ColorUtils.whitePointD65().map { it.toFloat() }
            val adaptingLuminance =
                (ColorUtils.yFromLstar(50.0) * 63.66197723675813 / 100.0).toFloat()
            val cat16 = XYZ_TO_CAM16RGB
            // rW, gW and bW are the white point multiplied row by row through XYZ_TO_CAM16RGB.
            val rW =
                cat16[0][0] * whitePoint[0] +
                    cat16[0][1] * whitePoint[1] +
                    cat16[0][2] * whitePoint[2]
            val gW =
                cat16[1][0] * whitePoint[0] +
                    cat16[1][1] * whitePoint[1] +
                    cat16[1][2] * whitePoint[2]
            val bW =
                cat16[2][0] * whitePoint[0] +
                    cat16[2][1] * whitePoint[1] +
                    cat16[2][2] * whitePoint[2]
            // Because f is fixed at 1.0, the first branch always runs: c = 0.59 + 0.10 × (0.1 /
            // 0.1) = 0.69, and nc = 1.0.
            val f: Float = 1.0f
            val c: Float
            val nc: Float
            if (f >= 0.9f) {
                c = 0.59f + (0.69f - 0.59f) * ((f - 0.9f) / 0.1f)
                nc = f
            } else {
                c = 0.525f + (0.59f - 0.525f) * ((f - 0.8f) / 0.1f)
                nc = f
            }
            // d is clamped to the range 0 to 1 on the next line.
            var d: Float = (1.0f
                    - 0.2777777777777778f * Math.exp(((-adaptingLuminance - 42.0f) / 92.0f).toDouble())
                .toFloat()) * f
            d = if (d > 1.0f) 1.0f else if (d < 0.0f) 0.0f else d
            // k shrinks as adaptingLuminance grows; fl blends k⁴ × luminance with a cube-root term
            // weighted by (1 − k⁴)².
            val k = 1.0f / (5f * adaptingLuminance + 1.0f)
            val k4 = k * k * k * k
            val k4F = 1.0f - k4
            val fl: Float =
                k4 * adaptingLuminance + 0.1f * k4F * k4F * Math.cbrt(5f * adaptingLuminance.toDouble())
                    .toFloat()
            val n: Float = ColorUtils.yFromLstar(50.0).toFloat() / whitePoint[1]
            val z: Float = Math.sqrt(n.toDouble()).toFloat() + 1.48f
            val nbb: Float = 0.725f / Math.pow(n.toDouble(), 0.2).toFloat()
            val ncb: Float = nbb
            // Each factor is 100/W × d + 1 − d: with d = 1 it becomes 100/W, and with d = 0 it
            // becomes 1.
            val rgbDC = floatArrayOf(
                100.0f / rW * d + 1.0f - d,
                100.0f / gW * d + 1.0f - d,
                100.0f / bW * d + 1.0f - d
            )
            // Each adapted white channel is raised to the power 0.42, then compressed as 400x / (x
            // + 27.13).
            val rAF: Float =
                Math.pow(fl * rgbDC[0] * rW / 100.0, 0.42).toFloat()
            val gAF: Float =
                Math.pow(fl * rgbDC[1] * gW / 100.0, 0.42).toFloat()
            val bAF: Float =
                Math.pow(fl * rgbDC[2] * bW / 100.0, 0.42).toFloat()
            val rA: Float = 400.0f * rAF / (rAF + 27.13f)
            val gA: Float = 400.0f * gAF / (gAF + 27.13f)
            val bA: Float = 400.0f * bAF / (bAF + 27.13f)
            // aw is (2rA + gA + 0.05bA) × nbb; flRoot is fl to the power 0.25, and nbb equals ncb
            // here.
            ViewingConditions(
                n,
                (2.0f * rA + gA + 0.05f * bA) * nbb,
                nbb,
                ncb,
                c,
                nc,
                rgbDC,
                fl,
                Math.pow(fl.toDouble(), 0.25).toFloat(),
                z
            )
        }
    }

    init {
        backgroundRatio = n
        awBrightness = aw
        this.nbb = nbb
        this.ncb = ncb
        surround = c
        chromaticInduction = nc
        rgbFactors = rgbD
        this.fl = fl
        flRoot = fl4Root
        this.z = z
    }
}
