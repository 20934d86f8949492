/*
 * Wraps a DistributionCourse so that Android can pass it in a Parcel, writing its nine public
 * fields as one flat sequence and reading them back in the same order. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and pass it to the static write and read. Because those
 * two are public, a caller can share one map across a pass. Within that map, an object already
 * seen is sent as its int key alone, so write and read must stay in step field by field.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DistributionCourse$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.DistributionCourse> {

    private jp.co.melnetro.chairapp.model.entity.DistributionCourse distributionCourse;

    public DistributionCourse$$Parcelable(jp.co.melnetro.chairapp.model.entity.DistributionCourse course) {
        distributionCourse = course;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DistributionCourse$$Parcelable.write(distributionCourse, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.melnetro.chairapp.model.entity.DistributionCourse course, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet in the map. A course met twice in one pass is
        // therefore written in full the first time and only as its key the second time.
        int identity = identityMap.getKey(course);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the course and returns the key that leads its record, so read can map
            // that key to the rebuilt instance. The field order below is the wire format and must
            // match read exactly.
            parcel.writeInt(identityMap.put(course));
            parcel.writeString(course.courseName);
            parcel.writeSerializable(course.distributionStartDate);
            parcel.writeSerializable(course.distributionEndDate);
            parcel.writeInt(course.chairCourseId);
            parcel.writeInt(course.courseTypeId);
            parcel.writeInt(course.courseId);
            parcel.writeString(course.courseDescription);
            parcel.writeString(course.url);
            parcel.writeSerializable(course.updatedAt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public jp.co.melnetro.chairapp.model.entity.DistributionCourse getParcel() {
        return distributionCourse;
    }

    public static final Parcelable.Creator<DistributionCourse$$Parcelable> CREATOR = new Parcelable.Creator<DistributionCourse$$Parcelable>() {
        @Override
        public DistributionCourse$$Parcelable createFromParcel(Parcel parcel) {
            return new DistributionCourse$$Parcelable(DistributionCourse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DistributionCourse$$Parcelable[] newArray(int size) {
            return new DistributionCourse$$Parcelable[size];
        }
    };

    public static jp.co.melnetro.chairapp.model.entity.DistributionCourse read(Parcel parcel, IdentityCollection identityMap) {
        // A key already in the map returns the earlier instance. A key that is still reserved
        // means that instance is only partly built, so reading stops with ParcelerRuntimeException
        // instead of looping.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (jp.co.melnetro.chairapp.model.entity.DistributionCourse) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        jp.co.melnetro.chairapp.model.entity.DistributionCourse course = new jp.co.melnetro.chairapp.model.entity.DistributionCourse();
        // The empty course is stored under the reservation before any field is read. It is stored
        // again under the parcel's key once it is complete.
        identityMap.put(reservation, course);
        course.courseName = parcel.readString();
        course.distributionStartDate = (Date) parcel.readSerializable();
        course.distributionEndDate = (Date) parcel.readSerializable();
        course.chairCourseId = parcel.readInt();
        course.courseTypeId = parcel.readInt();
        course.courseId = parcel.readInt();
        course.courseDescription = parcel.readString();
        course.url = parcel.readString();
        course.updatedAt = (Date) parcel.readSerializable();
        identityMap.put(identity, course);
        return course;
    }

}
