/*
 * Holds model and serial number fields and a registered device name, all public, which
 * SeriesModel$$Parcelable copies to and from a Parcel.
 */
package jp.co.melnetro.chairapp.model.entity;

import lombok.Data;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@Data
@ToString
public class SeriesModel {

    public int serialNumberId;
    public int modelId;
    public String modelName;
    public String registeredDeviceName;
    public String serialNumberRegex;

    public SeriesModel() {
        super();
    }

    public boolean canEqual(Object o) {
        return o instanceof SeriesModel;
    }
}
