package app.ipc

import android.app.PendingIntent
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.j_2
import parcelable.BaseParcelable

class IpcResponse(
    @JvmField val errorCode: Int,
    @JvmField val clientBinder: IBinder?,
    @JvmField val serviceBinder: IBinder?,
    @JvmField val resolution: PendingIntent?,
    accountName: String?,
    @JvmField val scope: String?
) : BaseParcelable() {

    // Not kept from API level 30 on
    @JvmField
    val accountName: String? = if (Build.VERSION.SDK_INT >= 30) {
        null
    } else {
        accountName
    }

    /**
     * Values are written under field numbers 1 to 6 between the header opened here and closed on
     * the last line; keep each number unchanged so readers still match them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerStart = j_2.M(parcel, 20293)
        j_2.D(parcel, 1, this.errorCode)
        j_2.C(parcel, 2, this.clientBinder)
        j_2.C(parcel, 3, this.serviceBinder)
        j_2.G(parcel, 4, this.resolution, flags)
        j_2.H(parcel, 5, this.accountName)
        j_2.H(parcel, 6, this.scope)
        j_2.b0(parcel, headerStart)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IpcResponse> = LocationRequestCreator()
    }
}
