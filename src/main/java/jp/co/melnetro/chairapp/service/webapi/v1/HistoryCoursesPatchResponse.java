package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 履歴コース更新(お気に入り登録/解除) - レスポンス情報
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString(includeFieldNames = true)
public class HistoryCoursesPatchResponse {

    // お気に入り状態
    public boolean isFavorited;
}
