/*
 * Passes a FirmwareFile through an Android Parcel as an identity key followed by its ID, release
 * information, version, URL and MD5. writeToParcel and CREATOR each create an IdentityCollection
 * and delegate to the public static write and read. Those two can take a shared map, so a file
 * seen earlier in the same pass is sent as its key alone and returned as the same instance.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FirmwareFile$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.FirmwareFile> {

    private jp.co.melnetro.chairapp.model.entity.FirmwareFile firmwareFile;

    public FirmwareFile$$Parcelable(jp.co.melnetro.chairapp.model.entity.FirmwareFile file) {
        firmwareFile = file;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FirmwareFile$$Parcelable.write(firmwareFile, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.melnetro.chairapp.model.entity.FirmwareFile file, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this file is new to the map, so the whole record follows. Any other
        // value is a back-reference and only that key is written.
        int identity = identityMap.getKey(file);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(file));
            // The write order here is the record layout, with the long ID first and then four
            // strings, and read consumes it in exactly this order.
            parcel.writeLong(file.fwFileId);
            parcel.writeString(file.releaseInformation);
            parcel.writeString(file.version);
            parcel.writeString(file.url);
            parcel.writeString(file.md5);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public jp.co.melnetro.chairapp.model.entity.FirmwareFile getParcel() {
        return firmwareFile;
    }

    public static final Parcelable.Creator<FirmwareFile$$Parcelable> CREATOR = new Parcelable.Creator<FirmwareFile$$Parcelable>() {
        @Override
        public FirmwareFile$$Parcelable createFromParcel(Parcel parcel) {
            return new FirmwareFile$$Parcelable(FirmwareFile$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FirmwareFile$$Parcelable[] newArray(int size) {
            return new FirmwareFile$$Parcelable[size];
        }
    };

    public static jp.co.melnetro.chairapp.model.entity.FirmwareFile read(Parcel parcel, IdentityCollection identityMap) {
        // A known key returns the stored instance. A key still under reservation throws
        // ParcelerRuntimeException rather than returning a half-built file.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.entity.FirmwareFile) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        // The no-argument constructor builds the empty file, whose fields are filled from the
        // parcel before it is stored under the parcel's key.
        jp.co.melnetro.chairapp.model.entity.FirmwareFile file = new jp.co.melnetro.chairapp.model.entity.FirmwareFile();
        identityMap.put(reservation, file);
        file.fwFileId = parcel.readLong();
        file.releaseInformation = parcel.readString();
        file.version = parcel.readString();
        file.url = parcel.readString();
        file.md5 = parcel.readString();
        identityMap.put(identity, file);
        return file;
    }

}
