/*
 * Writes an Account to an Android Parcel and reads it back, using Parceler's identity tracking.
 * writeToParcel and CREATOR each open a new IdentityCollection, while the static write and read
 * can share one collection with other wrappers. Fields are written in a fixed order that read
 * replays exactly: strings, ints and a long as they are, four enums by name, booleans as 1 or 0,
 * and two nullable floats behind a presence marker. Reordering either side without the other
 * shifts every later value.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcelable;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class Account$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.Account> {

    private jp.co.melnetro.chairapp.model.entity.Account account;

    public Account$$Parcelable(jp.co.melnetro.chairapp.model.entity.Account account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(account, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.melnetro.chairapp.model.entity.Account account, android.os.Parcel parcel, int flags, IdentityCollection identities) {
        // -1 means the account has not been written yet. An account already written is emitted as
        // its key alone.
        int identity = identities.getKey(account);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identities.put(account));
            // birthday goes through Java serialization, which also carries null.
            parcel.writeSerializable(account.birthday);
            // Enums travel by name(), with null kept as a null string, so reading depends on
            // constant names rather than ordinals.
            parcel.writeString(account.shoeSizeType == null ? null : account.shoeSizeType.name());
            parcel.writeString(account.authCode);
            parcel.writeString(account.accountName);
            parcel.writeString(account.mailAddress);
            parcel.writeString(account.sexType == null ? null : account.sexType.name());
            parcel.writeInt(account.contactType);
            parcel.writeLong(account.accountId);
            parcel.writeString(account.password);
            parcel.writeString(account.displayUnitType == null ? null : account.displayUnitType.name());
            parcel.writeString(account.phoneNumber);
            parcel.writeString(account.clothesSizeType == null ? null : account.clothesSizeType.name());
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(account.isUsageOfHealthcare ? 1 : 0);
            parcel.writeInt(account.isUtilizationOfHistory ? 1 : 0);
            // A boxed float is preceded by a marker: -1 for null, or 1 followed by the value. For
            // example, 70.5 writes 1 and then 70.5.
            if (account.bodyWeight == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(account.bodyWeight);
            }
            if (account.height == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(account.height);
            }
        }
    }

    public static jp.co.melnetro.chairapp.model.entity.Account read(android.os.Parcel parcel, IdentityCollection identities) {
        int identity = parcel.readInt();
        // A key seen before is a back-reference to a finished account. If the key is still
        // reserved, a cycle was reached during construction and reading stops with an exception.
        if (identities.containsKey(identity)) {
            if (identities.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.entity.Account) identities.get(identity);
        }
        // The reserved slot holds the empty Account while its fields are read, so a nested
        // reference back to it is caught.
        int reservedKey = identities.reserve();
        // The constructor sets displayUnitType to Metric, but the value read from the parcel
        // replaces it, including null.
        jp.co.melnetro.chairapp.model.entity.Account account = new jp.co.melnetro.chairapp.model.entity.Account();
        identities.put(reservedKey, account);
        account.birthday = (Date) parcel.readSerializable();
        String enumName;
        enumName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException when the name matches no constant of that
        // enum.
        account.shoeSizeType = enumName == null ? null : (ShoeSize) Enum.valueOf(ShoeSize.class, enumName);
        account.authCode = parcel.readString();
        account.accountName = parcel.readString();
        account.mailAddress = parcel.readString();
        enumName = parcel.readString();
        account.sexType = enumName == null ? null : (Sex) Enum.valueOf(Sex.class, enumName);
        account.contactType = parcel.readInt();
        account.accountId = parcel.readLong();
        account.password = parcel.readString();
        enumName = parcel.readString();
        account.displayUnitType = enumName == null ? null : (DisplayUnitType) Enum.valueOf(DisplayUnitType.class, enumName);
        account.phoneNumber = parcel.readString();
        enumName = parcel.readString();
        account.clothesSizeType = enumName == null ? null : (ClothesSize) Enum.valueOf(ClothesSize.class, enumName);
        account.isUsageOfHealthcare = parcel.readInt() == 1;
        account.isUtilizationOfHistory = parcel.readInt() == 1;
        // A negative marker means the value was written as null
        {
            int bodyWeightFlag;
            bodyWeightFlag = parcel.readInt();
            account.bodyWeight = bodyWeightFlag < 0 ? null : parcel.readFloat();
        }
        {
            int heightFlag;
            heightFlag = parcel.readInt();
            account.height = heightFlag < 0 ? null : parcel.readFloat();
        }
        // The account is registered under the stream's key, so later back-references in this
        // parcel resolve to it.
        identities.put(identity, account);
        return account;
    }

    @Override
    public jp.co.melnetro.chairapp.model.entity.Account getParcel() {
        return account;
    }

    public static final Creator<Account$$Parcelable> CREATOR = new Creator<Account$$Parcelable>() {
        @Override
        public Account$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each parcel gets a fresh IdentityCollection, so keys only resolve within it.
            return new Account$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Account$$Parcelable[] newArray(int size) {
            return new Account$$Parcelable[size];
        }
    };
}
