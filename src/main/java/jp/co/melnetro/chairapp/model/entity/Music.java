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
public class Music {
    /** ID */
    public long musicId;
    /** タイトル */
    public String title;
    /** 概要 */
    public String description;
    /** サムネイルURL */
    public String thumbnailUrl;
    /** ジャケット画像URL */
    public String jacketUrl;
    /** 再生時間 */
    public int duration;
    /** 更新日時 */
    public Date updatedAt;
    /** 音源URL */
    public String url;
}
