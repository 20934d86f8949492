package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.FirmwareFile;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * ファームウェアファイル情報取得応答データ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class FwFileGetResponse {

    /** ファームウェアファイル情報のリスト */
    public List<FirmwareFile> fwFiles;

}
