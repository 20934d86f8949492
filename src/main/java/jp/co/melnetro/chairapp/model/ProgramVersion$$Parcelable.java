/*
 * Writes a ProgramVersion to an Android Parcel and reads it back, using Parceler's identity
 * tracking. writeToParcel and CREATOR each start a new IdentityCollection and pass it to the
 * static write and read. Other wrappers can call write and read with a shared collection, so an
 * object that appears twice in a graph is written once. write emits an identity key and, the first
 * time only, major, minor, version and versionInt. read must consume exactly that order.
 */
package jp.co.melnetro.chairapp.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ProgramVersion$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.ProgramVersion> {

    private jp.co.melnetro.chairapp.model.ProgramVersion programVersion;

    public ProgramVersion$$Parcelable(jp.co.melnetro.chairapp.model.ProgramVersion programVersion) {
        this.programVersion = programVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(programVersion, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.melnetro.chairapp.model.ProgramVersion programVersion, android.os.Parcel parcel, int flags, IdentityCollection identities) {
        // getKey returns -1 for an object not yet recorded. An object already written is emitted
        // as its int key alone, so a second occurrence costs one int.
        int identity = identities.getKey(programVersion);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the object and returns its new key, which the reader uses to match later
            // back-references.
            parcel.writeInt(identities.put(programVersion));
            parcel.writeInt(programVersion.major);
            parcel.writeInt(programVersion.minor);
            parcel.writeString(programVersion.version);
            parcel.writeInt(programVersion.versionInt);
        }
    }

    public static jp.co.melnetro.chairapp.model.ProgramVersion read(android.os.Parcel parcel, IdentityCollection identities) {
        int identity = parcel.readInt();
        // A key already present is a back-reference. If that key is still only reserved, the
        // object it points to is still being built.
        if (identities.containsKey(identity)) {
            if (identities.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.ProgramVersion) identities.get(identity);
        }
        // The slot is reserved and the empty instance stored in it before any field is read, so a
        // nested read that loops back to this object is detected.
        int reservedKey = identities.reserve();
        jp.co.melnetro.chairapp.model.ProgramVersion programVersion = new jp.co.melnetro.chairapp.model.ProgramVersion();
        identities.put(reservedKey, programVersion);
        programVersion.major = parcel.readInt();
        programVersion.minor = parcel.readInt();
        programVersion.version = parcel.readString();
        programVersion.versionInt = parcel.readInt();
        // The finished object is stored under the key taken from the stream, so later
        // back-references in the same parcel return this same instance.
        identities.put(identity, programVersion);
        return programVersion;
    }

    @Override
    public jp.co.melnetro.chairapp.model.ProgramVersion getParcel() {
        return programVersion;
    }

    public static final Creator<ProgramVersion$$Parcelable> CREATOR = new Creator<ProgramVersion$$Parcelable>() {
        @Override
        public ProgramVersion$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each call starts a fresh IdentityCollection, so keys read here only resolve within this one parcel.
            return new ProgramVersion$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProgramVersion$$Parcelable[] newArray(int size) {
            return new ProgramVersion$$Parcelable[size];
        }
    };
}
