package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 履歴コース更新(お気に入り登録/解除) - リクエスト情報
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString(includeFieldNames = true)
public class HistoryCoursesPatchRequest {

    // 値
    public boolean value;

    // 補助情報
    public Object subValue;
}
