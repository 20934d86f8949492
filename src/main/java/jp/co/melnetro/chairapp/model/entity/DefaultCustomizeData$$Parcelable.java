/*
 * Converts a DefaultCustomizeData to and from an Android Parcel by writing its 22 int fields in
 * one fixed order and reading them back in that same order. A shared IdentityCollection gives each
 * instance written or read an integer key. An instance met again within one pass is sent as its
 * key only, and read back as the same object. The wrapper holds one instance, and both
 * writeToParcel and CREATOR start each pass with a fresh collection.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DefaultCustomizeData$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData> {

  /**
   * Instance carried by this wrapper; it is set by the constructor, either directly or by CREATOR
   * after reading, and returned by getParcel.
   */
  private jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData defaultCustomizeData$$0;

  public DefaultCustomizeData$$Parcelable(jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData defaultCustomizeData$$2) {
    defaultCustomizeData$$0 = defaultCustomizeData$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // A new IdentityCollection per call means keys are shared only among instances written within
    // this one call.
    jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData$$Parcelable.write(defaultCustomizeData$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData defaultCustomizeData$$2, Parcel parcel$$1, int flags, IdentityCollection context$$1) {
    // getKey gives -1 for an instance not yet in the collection; only then are the fields written,
    // right after the newly assigned key.
    int identity$$1 = context$$1.getKey(defaultCustomizeData$$2);
    if (identity$$1 == -1) {
      identity$$1 = context$$1.put(defaultCustomizeData$$2);
      parcel$$1.writeInt(identity$$1);
      
      // The field order here must match the readInt order in read exactly; a parcel carries no
      // field names, so swapping two lines would silently swap their values on the other side.
      parcel$$1.writeInt(defaultCustomizeData$$2.recliningInclination);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.shoulderPositionFront);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.ottomanHeight);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airCalves);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airArm);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine1);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine2);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airThigh);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airWaist);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airButtocks);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airWaistSide);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine7);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.shoulderPositionHeight);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine8);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.waistPosition);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine3);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine4);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.ottomanLength);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airShoulder);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.airAnkle);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine5);
      
      parcel$$1.writeInt(defaultCustomizeData$$2.backLine6);
      
    } else {
      // Already written in this pass, so only the key goes out, and read resolves it to the object
      // it built earlier.
      parcel$$1.writeInt(identity$$1);
    }
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData getParcel() {
    return defaultCustomizeData$$0;
  }

  /**
   * Android looks up this public static field by name to rebuild the wrapper on the receiving
   * side.
   */
  public static final Parcelable.Creator<DefaultCustomizeData$$Parcelable> CREATOR = new Parcelable.Creator<DefaultCustomizeData$$Parcelable>() {
    @Override
    public DefaultCustomizeData$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each rebuild starts its own IdentityCollection, matching the fresh one used by
      // writeToParcel.
      return new DefaultCustomizeData$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public DefaultCustomizeData$$Parcelable[] newArray(int size) {
      return new DefaultCustomizeData$$Parcelable[size];
    }
  };

  public static jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData read(Parcel parcel$$2, IdentityCollection context$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A known key means this instance was already read in this pass, so the same object is
    // returned and no fields are read.
    if (context$$2.containsKey(identity$$2)) {
      // A key that is still only reserved belongs to an instance whose reading has not finished,
      // so returning it would hand out a half-built object; the loop is reported instead.
      if (context$$2.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData) context$$2.get(identity$$2);
    }
    // The new instance is registered under a reservation before its fields are read, so it is
    // known to the collection while it is being built.
    int reservation$$1 = context$$2.reserve();
    jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData defaultCustomizeData$$1 = new jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData();
    context$$2.put(reservation$$1, defaultCustomizeData$$1);
    // Reads follow the exact field order used in write.
    defaultCustomizeData$$1.recliningInclination = parcel$$2.readInt();
    defaultCustomizeData$$1.shoulderPositionFront = parcel$$2.readInt();
    defaultCustomizeData$$1.ottomanHeight = parcel$$2.readInt();
    defaultCustomizeData$$1.airCalves = parcel$$2.readInt();
    defaultCustomizeData$$1.airArm = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine1 = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine2 = parcel$$2.readInt();
    defaultCustomizeData$$1.airThigh = parcel$$2.readInt();
    defaultCustomizeData$$1.airWaist = parcel$$2.readInt();
    defaultCustomizeData$$1.airButtocks = parcel$$2.readInt();
    defaultCustomizeData$$1.airWaistSide = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine7 = parcel$$2.readInt();
    defaultCustomizeData$$1.shoulderPositionHeight = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine8 = parcel$$2.readInt();
    defaultCustomizeData$$1.waistPosition = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine3 = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine4 = parcel$$2.readInt();
    defaultCustomizeData$$1.ottomanLength = parcel$$2.readInt();
    defaultCustomizeData$$1.airShoulder = parcel$$2.readInt();
    defaultCustomizeData$$1.airAnkle = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine5 = parcel$$2.readInt();
    defaultCustomizeData$$1.backLine6 = parcel$$2.readInt();
    // Once every field is set, the instance is filed under the key taken from the stream, so later
    // occurrences of that key return this same object.
    context$$2.put(identity$$2, defaultCustomizeData$$1);
    return defaultCustomizeData$$1;
  }
}
