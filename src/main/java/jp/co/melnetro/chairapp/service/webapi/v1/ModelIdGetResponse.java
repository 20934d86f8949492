/*
 * Holds the model ID the server returns when a model name is looked up, with Lombok generating the
 * accessors.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

/**
 * モデルID取得APIのレスポンスだよ。
 */
@Data
public class ModelIdGetResponse {
    /** モデルID */
    public int modelId;

    @Override
    public String toString() {
        return new StringBuilder("ModelIdGetResponse(")
                .append("modelId=").append(getModelId())
                .append(")")
                .toString();
    }

    /** コンストラクタ */
    public ModelIdGetResponse() {
        // modelId stays 0 until it is set, so a returned 0 cannot be told apart from an unset
        // value.
        super();
    }
    
    /**
     * コンストラクタ
     */
    public ModelIdGetResponse(int modelId) {
        super();
        this.modelId = modelId;
    }

    public boolean canEqual(Object o) {
        return o instanceof ModelIdGetResponse;
    }
}
