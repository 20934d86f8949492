package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * エラー情報応答データ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ErrorResponse {

    /** エラーフィールド */
    public String errorField;

    /** エラーID */
    public String errorId;

    /** エラー説明 */
    public String errorDescription;
}
