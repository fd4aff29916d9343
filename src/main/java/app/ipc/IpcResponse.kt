package app.ipc

import android.app.PendingIntent
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class IpcResponse(
    @JvmField val errorCode: Int,
    @JvmField val clientBinder: IBinder?,
    @JvmField val serviceBinder: IBinder?,
    @JvmField val resolution: PendingIntent?,
    accountName: String?,
    @JvmField val scope: String?
) : AbstractSafeParcelable() {

    // Not kept from API level 30 on
    @JvmField
    val accountName: String? = if (Build.VERSION.SDK_INT >= 30) {
        null
    } else {
        accountName
    }

    /**
     * Values are written under field numbers 1 to 6 between the header opened here and closed on
     * the last line; keep each number unchanged so readers still match them. A null value is
     * skipped, as SafeParcelWriter does with writeNull false (its parameters are non-null to
     * Kotlin).
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerStart = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.errorCode)
        this.clientBinder?.let { SafeParcelWriter.writeIBinder(parcel, 2, it, false) }
        this.serviceBinder?.let { SafeParcelWriter.writeIBinder(parcel, 3, it, false) }
        this.resolution?.let { SafeParcelWriter.writeParcelable(parcel, 4, it, flags, false) }
        this.accountName?.let { SafeParcelWriter.writeString(parcel, 5, it, false) }
        this.scope?.let { SafeParcelWriter.writeString(parcel, 6, it, false) }
        SafeParcelWriter.finishObjectHeader(parcel, headerStart)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IpcResponse> = LocationRequestCreator() as Parcelable.Creator<IpcResponse>
    }
}
