/*
 * Carries a FavoriteCourse through an Android Parcel as a key followed by its name, history ID,
 * course ID and favourite time. The static write and read hold the logic, and the instance methods
 * and CREATOR call them with a new IdentityCollection. Any change to the fields must change both
 * methods in the same order.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FavoriteCourse$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.FavoriteCourse> {

    private jp.co.melnetro.chairapp.model.entity.FavoriteCourse favoriteCourse;

    public FavoriteCourse$$Parcelable(jp.co.melnetro.chairapp.model.entity.FavoriteCourse course) {
        favoriteCourse = course;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FavoriteCourse$$Parcelable.write(favoriteCourse, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.melnetro.chairapp.model.entity.FavoriteCourse course, Parcel parcel, int flags, IdentityCollection identityMap) {
        // When the course is already in the map (getKey is not -1), only its key is written and
        // the fields are skipped.
        int identity = identityMap.getKey(course);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(course));
            parcel.writeString(course.courseName);
            // historyId is a long, so writeLong here must be paired with readLong. A width
            // mismatch would shift every field read after it.
            parcel.writeLong(course.historyId);
            parcel.writeInt(course.courseId);
            parcel.writeSerializable(course.favoritedAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public jp.co.melnetro.chairapp.model.entity.FavoriteCourse getParcel() {
        return favoriteCourse;
    }

    public static final Parcelable.Creator<FavoriteCourse$$Parcelable> CREATOR = new Parcelable.Creator<FavoriteCourse$$Parcelable>() {
        @Override
        public FavoriteCourse$$Parcelable createFromParcel(Parcel parcel) {
            return new FavoriteCourse$$Parcelable(FavoriteCourse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FavoriteCourse$$Parcelable[] newArray(int size) {
            return new FavoriteCourse$$Parcelable[size];
        }
    };

    public static jp.co.melnetro.chairapp.model.entity.FavoriteCourse read(Parcel parcel, IdentityCollection identityMap) {
        // The key is read first. An existing key returns the same instance already built, and a
        // reserved key throws because its object is still being filled.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.entity.FavoriteCourse) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        jp.co.melnetro.chairapp.model.entity.FavoriteCourse course = new jp.co.melnetro.chairapp.model.entity.FavoriteCourse();
        // Registering the bare object under a reservation first lets a nested read see it. The
        // final put under the parcel key makes it reusable later in the pass.
        identityMap.put(reservation, course);
        course.courseName = parcel.readString();
        course.historyId = parcel.readLong();
        course.courseId = parcel.readInt();
        course.favoritedAt = (Date) parcel.readSerializable();
        identityMap.put(identity, course);
        return course;
    }

}
