/*
 * Lets a DbChairDevice travel through an Android Parcel. writeToParcel and the CREATOR start a
 * fresh IdentityCollection and delegate to the static write and read. Each device is written as an
 * identity int, then, only when first seen, its MAC address, serial number, connection date,
 * program version, name and id. The nested ProgramVersion goes through its own wrapper with the
 * same collection, so identities are shared across both types.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

import jp.co.melnetro.chairapp.model.ProgramVersion$$Parcelable;

public class DbChairDevice$$Parcelable implements Parcelable, ParcelWrapper<DbChairDevice> {

    private DbChairDevice dbChairDevice;

    public DbChairDevice$$Parcelable(DbChairDevice device) {
        dbChairDevice = device;
    }
    public static final Parcelable.Creator<DbChairDevice$$Parcelable> CREATOR = new Parcelable.Creator<DbChairDevice$$Parcelable>() {
        @Override
        public DbChairDevice$$Parcelable createFromParcel(Parcel parcel) {
            return new DbChairDevice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DbChairDevice$$Parcelable[] newArray(int size) {
            return new DbChairDevice$$Parcelable[size];
        }
    };

    @Override
    public DbChairDevice getParcel() {
        return dbChairDevice;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dbChairDevice, parcel, flags, new IdentityCollection());
    }

    public static DbChairDevice read(Parcel parcel, IdentityCollection context) {
        int identity = parcel.readInt();
        // A key already in the context means this device was read earlier, so that instance is
        // returned and no fields are consumed.
        if (context.containsKey(identity)) {
            // A reserved key marks a device still under construction, which signals a reference
            // loop.
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DbChairDevice)context.get(identity);
        }
        // Reserving and registering before reading the fields lets the nested ProgramVersion read
        // detect a loop back to this device.
        int reservedId = context.reserve();
        DbChairDevice device = new DbChairDevice();
        context.put(reservedId, device);
        device.macAddress = parcel.readString();
        device.serialNumber = parcel.readString();
        // The date was written with writeSerializable, so it comes back as a Serializable and is
        // cast to Date.
        device.connectedAt = (Date) parcel.readSerializable();
        // Passing the same context lets a ProgramVersion seen earlier in this parcel resolve to
        // the existing object.
        device.operationProgramVersion = ProgramVersion$$Parcelable.read(parcel, context);
        device.name = parcel.readString();
        device.id = parcel.readLong();
        // Re-registers the finished device under the identity read from the parcel.
        context.put(identity, device);
        return device;
    }

    public static void write(DbChairDevice device, Parcel parcel, int flags, IdentityCollection context) {
        // -1 means this device has not been written in this context yet. Otherwise only its id is
        // written.
        int existingId = context.getKey(device);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            parcel.writeInt(context.put(device));
            parcel.writeString(device.macAddress);
            parcel.writeString(device.serialNumber);
            parcel.writeSerializable(device.connectedAt);
            // Written at the same position where read expects it, between the date and the name.
            ProgramVersion$$Parcelable.write(device.operationProgramVersion, parcel, flags, context);
            parcel.writeString(device.name);
            parcel.writeLong(device.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
