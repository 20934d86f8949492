package jp.co.melnetro.chairapp.model.entity;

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
public class Manual {
    /** ID */
    public long manualId;
    /** 項目名 */
    public String itemName;
    /** マニュアルURL */
    public String itemUrl;
}
