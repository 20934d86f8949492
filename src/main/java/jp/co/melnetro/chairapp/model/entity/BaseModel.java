/*
 * Holds one base model's id, name and list of series models; Lombok @Data supplies the accessors
 * the parcel code calls.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.List;

import lombok.Data;

import org.parceler.Parcel;

/**
 * BaseModel: ベースモデル
 */
@Data
@Parcel
public class BaseModel {

    public int baseModelId;    /// ベースモデルID

    public String baseModelName;   /// ベースモデル名

    public List<SeriesModel> seriesModels; /// シリーズモデルリスト

}
