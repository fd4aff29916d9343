package app.intent

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * Parcelable wrapper around an optional intent.
 */
class IntentParcel(val intent: Intent?) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val headerStart = SafeParcelWriter.beginObjectHeader(dest)
        // A null intent is skipped, as SafeParcelWriter does with writeNull false.
        intent?.let { SafeParcelWriter.writeParcelable(dest, 1, it, flags, false) };
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }

    companion object{

        // The library's CloudMessage creator reads the same layout (the intent under field 1).
        @JvmField
        val CREATOR: Parcelable.Creator<IntentParcel> = object : Parcelable.Creator<IntentParcel> {
            override fun createFromParcel(source: Parcel): IntentParcel =
                IntentParcel(CloudMessage.CREATOR.createFromParcel(source).intent)

            override fun newArray(size: Int): Array<IntentParcel?> = arrayOfNulls(size)
        }

    }

}
