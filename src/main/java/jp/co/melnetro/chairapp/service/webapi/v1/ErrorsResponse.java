package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * エラー情報応答リストデータ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ErrorsResponse {
    /** エラー情報のリスト */
    public List<ErrorResponse> errors;
}
