/*
 * Rebuilds an IpcResponse from a safe-parcel stream. It reads field headers until the object's end
 * position, storing each known field and skipping the rest, then checks that the stream ended
 * there. Fields missing from the parcel keep their defaults, 0 for type and null for the rest.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
 		int type = 0;
		IBinder iBinder = null;
		IBinder iBinder2 = null;
		PendingIntent uri = null;
		String callingPackage = null;
		String callingAttributionTag = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			
			// The low 16 bits of a header give the field id, so a header of 0x00080005 masks to 5,
			// the calling package.
			switch (header & '\uFFFF') {
			case 1:
				type = SafeParcelReader.readInt(parcel, header);
				break;
			case 2:
				iBinder = SafeParcelReader.readIBinder(parcel, header);
				break;
			case 3:
				iBinder2 = SafeParcelReader.readIBinder(parcel, header);
				break;
			case 4:
				uri = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
				break;
			case 5:
				callingPackage = SafeParcelReader.createString(parcel, header);
				break;
			case 6:
				callingAttributionTag = SafeParcelReader.createString(parcel, header);
				break;
			default:
				// Unknown ids are skipped, so parcels with extra fields still parse.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new IpcResponse(type, iBinder, iBinder2, uri, callingPackage, callingAttributionTag);
	}

	@Override
	public final Object[] newArray(int size) {
		return new IpcResponse[size];
	}
}
