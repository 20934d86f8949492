/*
 * Response holder for a list of BaseModel entries, built empty or with the list; Lombok generates
 * accessors and field-based equals and hashCode, and toString prints the list through its getter.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.BaseModel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class SeriesModelIsGetResponse {

    @Setter
    @Getter
    public List<BaseModel> baseModels;

    public SeriesModelIsGetResponse() {
    }

    public SeriesModelIsGetResponse(List<BaseModel> baseModels) {
        this.baseModels = baseModels;
    }

    @Override
    public String toString() {
        return "SeriesModelIsGetResponse(" + "baseModels=" + getBaseModels() + ")";
    }
}
