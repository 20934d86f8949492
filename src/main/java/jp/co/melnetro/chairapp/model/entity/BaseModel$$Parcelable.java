/*
 * Lets a BaseModel travel inside an Android Parcel by writing and reading its fields one by one.
 * The static write and read take a shared IdentityCollection so the series-model writer and reader
 * can use the same context, and an instance met twice is written once and then only as its key.
 * read must take values in exactly the order write puts them: identity key, list count or -1, each
 * series model, name, id.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseModel$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.BaseModel>
{

  /**
   * The wrapped model, set by the constructor or by read through CREATOR, and handed back by
   * getParcel.
   */
  private jp.co.melnetro.chairapp.model.entity.BaseModel baseModel$$0;

  public BaseModel$$Parcelable(jp.co.melnetro.chairapp.model.entity.BaseModel baseModel$$2) {
    baseModel$$0 = baseModel$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write starts a new identity context, so repeated objects are tracked only
    // within one parcel.
    write(baseModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.BaseModel baseModel$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
    // Any key other than -1 means this instance was already written in this parcel, so only its
    // key goes out and read maps it back to the same object.
    int identity$$1 = parcelContext$$1.getKey(baseModel$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(parcelContext$$1.put(baseModel$$1));
      if (baseModel$$1.getSeriesModels() == null) {
        // -1 marks a null list and read turns any negative count back into null; an empty list
        // writes 0 and reads back as an empty list.
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(baseModel$$1.getSeriesModels().size());
        for (SeriesModel seriesModel : baseModel$$1.getSeriesModels()) {
          SeriesModel$$Parcelable.write(seriesModel, parcel$$3, flags, parcelContext$$1);
        }
      }
      parcel$$3.writeString(baseModel$$1.getBaseModelName());
      parcel$$3.writeInt(baseModel$$1.getBaseModelId());
    }
  }

  public jp.co.melnetro.chairapp.model.entity.BaseModel getParcel() {
    return baseModel$$0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild the wrapper when it
   * unparcels.
   */
  public static final Parcelable.Creator<BaseModel$$Parcelable> CREATOR = new Creator<BaseModel$$Parcelable>() {
    @Override
    public BaseModel$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new BaseModel$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public BaseModel$$Parcelable[] newArray(int size) {
      return new BaseModel$$Parcelable[size];
    }
  };

  public static jp.co.melnetro.chairapp.model.entity.BaseModel read(Parcel parcel$$5, IdentityCollection parcelContext$$2) {
    final int identity$$0 = parcel$$5.readInt();
    // A key already in the context means the model was read earlier in this parcel, so that
    // instance is returned; if the key is still only reserved, reading stops with
    // ParcelerRuntimeException.
    if (parcelContext$$2.containsKey(identity$$0)) {
      if (parcelContext$$2.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BaseModel) parcelContext$$2.get(identity$$0);
    }
    final int reservation$$0 = parcelContext$$2.reserve();
    jp.co.melnetro.chairapp.model.entity.BaseModel baseModel$$3;
    baseModel$$3 = new jp.co.melnetro.chairapp.model.entity.BaseModel();
    // The new instance is registered before the series models are read, so a back-reference to it
    // among them resolves to this object.
    parcelContext$$2.put(reservation$$0, baseModel$$3);
    final int isNotNull = parcel$$5.readInt();
    java.util.ArrayList<jp.co.melnetro.chairapp.model.entity.SeriesModel> list$$0;
    if (isNotNull < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<SeriesModel>(isNotNull);
      for (int i$$0 = 0; i$$0 < isNotNull; i$$0++) {
        list$$0.add((SeriesModel) SeriesModel$$Parcelable.read(parcel$$5, parcelContext$$2));
      }
    }
    baseModel$$3.setSeriesModels(list$$0);
    baseModel$$3.setBaseModelName(parcel$$5.readString());
    baseModel$$3.setBaseModelId(parcel$$5.readInt());
    // Also stores the instance under the key read from the parcel, so later occurrences of that
    // key return it.
    parcelContext$$2.put(identity$$0, baseModel$$3);
    return baseModel$$3;
  }
}
