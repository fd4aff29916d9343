/*
 * Parses a safe-parcel stream that holds one Status as field 1 and wraps it in zzl. Any other
 * field is skipped, and a parcel without field 1 yields zzl(null).
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzl;

public final class StatusResultCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		Status status = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();

			switch (header & '\uFFFF') {
			case 1:
				status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		// The parse fails unless reading stopped exactly at the end recorded in the object header.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzl(status);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzl[size];
	}
}
