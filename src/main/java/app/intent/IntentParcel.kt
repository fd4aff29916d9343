package app.intent

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.safeparcel.AbstractSafeParcelable
import kotlin.jvm.internal.j_2

/**
 * Parcelable wrapper around an optional intent.
 */
class IntentParcel(val intent: Intent?) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        val headerStart = j_2.M(dest,  20293)
        j_2.G(dest, 1, intent, flags);
        j_2.b0(dest, headerStart);
    }

    companion object{

        @JvmField
        val CREATOR: Parcelable.Creator<IntentParcel> = IntentParcelCreator()

    }

}
