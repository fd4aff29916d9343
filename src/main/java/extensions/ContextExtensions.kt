package extensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color of [res] for this context's theme. */
fun Context.getColorCompat(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)
