package jp.co.melnetro.chairapp.model.entity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

// Parcelable用のアノテーション (自動生成に利用されるクラスに付与する)
@Parcel
// Lombok用のアノテーション (getterやequalsなどの自動生成)
@Data
// 引数なしコンストラクタを生成するためのアノテーション (Parcelableの動作に必要)
@NoArgsConstructor
@AllArgsConstructor
public class HistoryCourse {
    /** ID */
    public long historyId;
    /** コースID */
    public long courseId;
    /** 名前 */
    public String courseName;
    /** モデルID */
    public long modelId;
    /** お気に入りフラグ */
    public boolean isFavorited;
    /** お気に入り登録日時 */
    public Date favoritedAt;
    /** 開始日時 */
    public Date startedAt;
    /** 作成日時 */
    public Date createdAt;
}
