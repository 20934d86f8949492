/*
 * Lets a CourseHeader travel inside an Android Parcel, and ChairDevice's writer and reader call it
 * for the distributed course. The static write and read take the caller's IdentityCollection, so a
 * header referenced twice in one parcel is written once and read back as one instance. The fields
 * are written in this order: URL, name, start date, chair course id, update date, course id,
 * description, time. read restores them in that same order through the Lombok setters, so both
 * sides must change together.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CourseHeader$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.CourseHeader>
{

  private jp.co.melnetro.chairapp.model.entity.CourseHeader courseHeader$$0;

  public CourseHeader$$Parcelable(jp.co.melnetro.chairapp.model.entity.CourseHeader courseHeader$$2) {
    courseHeader$$0 = courseHeader$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new identity context for each top-level write means repeats are detected only within this
    // parcel.
    write(courseHeader$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.CourseHeader courseHeader$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
    int identity$$1 = parcelContext$$1.getKey(courseHeader$$1);
    // A key other than -1 means this header is already in the parcel, so only its key is written.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(parcelContext$$1.put(courseHeader$$1));
      parcel$$3.writeString(courseHeader$$1.getDistributionUrl());
      parcel$$3.writeString(courseHeader$$1.getCourseName());
      // Both dates travel as serialized objects, and a null date is restored as null.
      parcel$$3.writeSerializable(courseHeader$$1.getDistributionStartDate());
      parcel$$3.writeInt(courseHeader$$1.getChairCourseId());
      parcel$$3.writeSerializable(courseHeader$$1.getDistributionUpdatedAt());
      parcel$$3.writeInt(courseHeader$$1.getCourseId());
      parcel$$3.writeString(courseHeader$$1.getCourseDescription());
      parcel$$3.writeInt(courseHeader$$1.getCourseTime());
    }
  }

  public jp.co.melnetro.chairapp.model.entity.CourseHeader getParcel() {
    return courseHeader$$0;
  }

  /**
   * Android finds this field by the name CREATOR when it rebuilds the wrapper, and each rebuild
   * starts its own identity context.
   */
  public static final Parcelable.Creator<CourseHeader$$Parcelable> CREATOR = new Creator<CourseHeader$$Parcelable>() {
    @Override
    public CourseHeader$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new CourseHeader$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public CourseHeader$$Parcelable[] newArray(int size) {
      return new CourseHeader$$Parcelable[size];
    }
  };

  public static jp.co.melnetro.chairapp.model.entity.CourseHeader read(Parcel parcel$$5, IdentityCollection parcelContext$$2) {
    final int identity$$0 = parcel$$5.readInt();
    // A key seen before returns the header already built in this parcel; a key still only reserved
    // stops reading with ParcelerRuntimeException.
    if (parcelContext$$2.containsKey(identity$$0)) {
      if (parcelContext$$2.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CourseHeader) parcelContext$$2.get(identity$$0);
    }
    final int reservation$$0 = parcelContext$$2.reserve();
    jp.co.melnetro.chairapp.model.entity.CourseHeader courseHeader$$3;
    courseHeader$$3 = new jp.co.melnetro.chairapp.model.entity.CourseHeader();
    // The header is registered under the reserved key before its fields are read, as the other
    // readers here do.
    parcelContext$$2.put(reservation$$0, courseHeader$$3);
    courseHeader$$3.setDistributionUrl(parcel$$5.readString());
    courseHeader$$3.setCourseName(parcel$$5.readString());
    courseHeader$$3.setDistributionStartDate((Date) parcel$$5.readSerializable());
    courseHeader$$3.setChairCourseId(parcel$$5.readInt());
    courseHeader$$3.setDistributionUpdatedAt((Date) parcel$$5.readSerializable());
    courseHeader$$3.setCourseId(parcel$$5.readInt());
    courseHeader$$3.setCourseDescription(parcel$$5.readString());
    courseHeader$$3.setCourseTime(parcel$$5.readInt());
    // Maps the parcel's own key to the finished header, so later references with that key return
    // this instance.
    parcelContext$$2.put(identity$$0, courseHeader$$3);
    return courseHeader$$3;
  }
}
