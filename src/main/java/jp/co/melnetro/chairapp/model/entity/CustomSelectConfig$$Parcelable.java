/*
 * Lets a CustomSelectConfig travel through an Android Parcel. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and hand off to the static write and read. Those two are public
 * so a caller can share one collection across several objects. Each instance is written as an
 * identity int, followed by its six fields only the first time that instance is seen. read must
 * consume the same ints in the same order.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class CustomSelectConfig$$Parcelable implements Parcelable, ParcelWrapper<CustomSelectConfig> {

    private CustomSelectConfig customSelectConfig;

    public CustomSelectConfig$$Parcelable(CustomSelectConfig config) {
        customSelectConfig = config;
    }
    public static final Parcelable.Creator<CustomSelectConfig$$Parcelable> CREATOR = new Parcelable.Creator<CustomSelectConfig$$Parcelable>() {
        @Override
        public CustomSelectConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomSelectConfig$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CustomSelectConfig$$Parcelable[] newArray(int size) {
            return new CustomSelectConfig$$Parcelable[size];
        }
    };

    @Override
    public CustomSelectConfig getParcel() {
        return customSelectConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(customSelectConfig, parcel, flags, new IdentityCollection());
    }

    public static CustomSelectConfig read(Parcel parcel, IdentityCollection context) {
        // The identity tells whether this instance was already read in this context: a known key
        // returns the object built earlier instead of reading fields again.
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            // A reserved key belongs to an object still being built, so reaching it again means a
            // reference cycle that cannot be resolved.
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CustomSelectConfig)context.get(identity);
        }
        // The new object is registered under a reserved id before its fields are read, so a nested
        // reference back to it hits the reserved check instead of recursing.
        int reservedId = context.reserve();
        CustomSelectConfig config = new CustomSelectConfig();
        context.put(reservedId, config);
        // Fields are read in exactly the order write stored them: leg, flag, shoulder, buttocks,
        // waist, arm. Any change on one side shifts every later value.
        config.legLevel = parcel.readInt();
        // The flag travels as an int, and any value other than 1 reads back as false.
        config.isAdjustmentEnabled = (parcel.readInt() == 1);
        config.shoulderLevel = parcel.readInt();
        config.buttocksLevel = parcel.readInt();
        config.waistLevel = parcel.readInt();
        config.armLevel = parcel.readInt();
        // The finished object is stored under the identity written by write, so later occurrences
        // of that id return this same instance.
        context.put(identity, config);
        return config;
    }

    public static void write(CustomSelectConfig config, Parcel parcel, int flags, IdentityCollection context) {
        // getKey gives -1 for an instance not yet written. Otherwise only its id is written, and
        // read resolves it to the earlier object.
        int existingId = context.getKey(config);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            // put assigns the new id that is written ahead of the fields.
            parcel.writeInt(context.put(config));
            parcel.writeInt(config.legLevel);
            parcel.writeInt(config.isAdjustmentEnabled ? 1 : 0);
            parcel.writeInt(config.shoulderLevel);
            parcel.writeInt(config.buttocksLevel);
            parcel.writeInt(config.waistLevel);
            parcel.writeInt(config.armLevel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
