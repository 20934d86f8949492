package jp.co.melnetro.chairapp.model;

import android.os.Parcelable;

import ga.a_2;
import ga.c_2;

import h4.d_2;

public class ProgramVersion$$Parcelable implements Parcelable, c_2<jp.co.melnetro.chairapp.model.ProgramVersion> {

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
        write(programVersion, parcel, flags, new a_2());
    }

    /**
     * When identities.c returns anything but -1, only that int is written and the fields are
     * skipped. Otherwise the int from identities.e comes first, then the four fields in this
     * order, which read() must mirror.
     */
    public static void write(jp.co.melnetro.chairapp.model.ProgramVersion programVersion, android.os.Parcel parcel, int flags, a_2 identities) {
        int identity = identities.c(programVersion);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identities.e(programVersion));
            parcel.writeInt(programVersion.major);
            parcel.writeInt(programVersion.minor);
            parcel.writeString(programVersion.version);
            parcel.writeInt(programVersion.versionInt);
        }
    }

    /**
     * Fields are read in exactly write()'s order and types. Changing one side without the other
     * shifts every later value.
     */
    public static jp.co.melnetro.chairapp.model.ProgramVersion read(android.os.Parcel parcel, a_2 identities) {
        int identity = parcel.readInt();
        if (identities.a(identity)) {
            if (identities.d(identity)) {
                throw new d_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.ProgramVersion) identities.b(identity);
        }
        int reservedKey = identities.g();
        jp.co.melnetro.chairapp.model.ProgramVersion programVersion = new jp.co.melnetro.chairapp.model.ProgramVersion();
        // identities.f is called with the reserved key before the fields are read and with the
        // parcel's key after them. Keep both calls around the field reads.
        identities.f(reservedKey, programVersion);
        programVersion.major = parcel.readInt();
        programVersion.minor = parcel.readInt();
        programVersion.version = parcel.readString();
        programVersion.versionInt = parcel.readInt();
        identities.f(identity, programVersion);
        return programVersion;
    }

    @Override
    public jp.co.melnetro.chairapp.model.ProgramVersion getParcel() {
        return programVersion;
    }

    public static final Creator<ProgramVersion$$Parcelable> CREATOR = new Creator<ProgramVersion$$Parcelable>() {
        @Override
        public ProgramVersion$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each call starts a fresh a_2, so keys read here only resolve within this one parcel.
            return new ProgramVersion$$Parcelable(read(parcel, new a_2()));
        }

        @Override
        public ProgramVersion$$Parcelable[] newArray(int size) {
            return new ProgramVersion$$Parcelable[size];
        }
    };
}
