/*
 * Wraps an UpdateNotification so Android can pass it through a Parcel. It writes the five fields
 * in a fixed order and reads them back in that same order into a new instance. Each top-level
 * write or read creates its own IdentityCollection, which gives each instance an integer key. An
 * instance already written in that pass is emitted as its key alone, and on read it resolves back
 * to the same object. The Creator drives read for the platform, and getParcel returns the wrapped
 * object.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class UpdateNotification$$Parcelable implements Parcelable, ParcelWrapper<UpdateNotification> {

  private UpdateNotification updateNotification$$0;

  public UpdateNotification$$Parcelable(UpdateNotification updateNotification$$2) {
    updateNotification$$0 = updateNotification$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call keeps keys scoped to this one parcel write.
    write(updateNotification$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(UpdateNotification updateNotification$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity = identityMap$$0.getKey(updateNotification$$1);
    // A key other than -1 means this instance was already written in the current pass, so only its
    // key goes out and no fields follow.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(updateNotification$$1));
      // The field order here must match read exactly: agreementType, updateNotificationId,
      // description, title, updatedAt. Reordering either side shifts every later value.
      parcel$$1.writeInt(updateNotification$$1.getAgreementType());
      parcel$$1.writeLong(updateNotification$$1.getUpdateNotificationId());
      parcel$$1.writeString(updateNotification$$1.getDescription());
      parcel$$1.writeString(updateNotification$$1.getTitle());
      parcel$$1.writeSerializable(updateNotification$$1.getUpdatedAt());
    }
  }

  public static UpdateNotification read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity = parcel$$2.readInt();
    // A key already in the map is a back-reference to an instance read earlier in this parcel.
    if (identityMap$$1.containsKey(identity)) {
      // A reserved key seen again points at an instance whose fields are still being read. That
      // cannot be resolved, so reading stops with an exception.
      if (identityMap$$1.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
            + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UpdateNotification) identityMap$$1.get(identity);
    }
    int identity1 = identityMap$$1.reserve();
    UpdateNotification updateNotification$$3 = new UpdateNotification();
    // The new instance is stored before its fields are read, so the reserved slot exists while
    // they are filled in.
    identityMap$$1.put(identity1, updateNotification$$3);
    updateNotification$$3.agreementType = parcel$$2.readInt();
    updateNotification$$3.updateNotificationId = parcel$$2.readLong();
    updateNotification$$3.description = parcel$$2.readString();
    updateNotification$$3.title = parcel$$2.readString();
    updateNotification$$3.updatedAt = (Date) parcel$$2.readSerializable();
    // Registering under the key read from the parcel lets later references with that key return
    // this same object.
    identityMap$$1.put(identity, updateNotification$$3);
    return updateNotification$$3;
  }

  public static final Parcelable.Creator<UpdateNotification$$Parcelable> CREATOR = new Parcelable.Creator<UpdateNotification$$Parcelable>() {

    @Override
    public UpdateNotification$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each platform-driven read starts with an empty identity map, matching the fresh map used
      // by writeToParcel.
      return new UpdateNotification$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public UpdateNotification$$Parcelable[] newArray(int size) {
      return new UpdateNotification$$Parcelable[size];
    }
  };

  @Override
  public UpdateNotification getParcel() {
    return updateNotification$$0;
  }
}
