package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.o(parcel);
		Status status = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();

			// The low 16 bits of the header are the field id; for example, header 0x00100001 gives
			// field 1.
			switch (header & '\uFFFF') {
			case 1:
				status = SafeParcelReader.b(parcel, header, Status.CREATOR);
				break;
			default:
				// Unknown fields are skipped, so status stays null if field 1 never arrives.
				SafeParcelReader.n(parcel, header);
				break;
			}
		}
		SafeParcelReader.g(parcel, end);
		return new StatusResult(status);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StatusResult[size];
	}
}
