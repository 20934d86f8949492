/*
 * Wraps the list of chair model manual entities returned by the manual lookup endpoint, with
 * Lombok generating accessors, equals and hashCode.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.Manual;
import lombok.Data;

/**
 * マニュアル取得APIのレスポンスだよ。
 */
@Data
public class ManualsGetResponse {
    /** チェアモデルマニュアル */
    public List<Manual> manuals;

    @Override
    public String toString() {
        return new StringBuilder("ManualsGetResponse(")
                .append("manuals=").append(getManuals())
                .append(")")
                .toString();
    }
    
    /** コンストラクタ */
    public ManualsGetResponse() {
        super();
    }

    /**
     * コンストラクタ
     */
    public ManualsGetResponse(List<Manual> manuals) {
        super();
        // The list reference is stored directly, so later changes to the caller's list also show
        // up here.
        this.manuals = manuals;
    }

    public boolean canEqual(Object o) {
        return o instanceof ManualsGetResponse;
    }
}
