/*
 * Holds one firmware file's ID, version, URL, MD5 checksum and release information as public
 * fields. Lombok adds accessors, equality, an all-fields constructor and the no-argument
 * constructor that the wrapper's read relies on.
 */
package jp.co.melnetro.chairapp.model.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

/**
 * ファームウェアEntityモデルクラスです.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Parcel
public class FirmwareFile {

    /** ファームウェアファイルID. */
    public long fwFileId;

    /** バージョン. */
    public String version;

    /** URL. */
    public String url;

    /** MD5. */
    public String md5;

    /** リリース情報. */
    public String releaseInformation;

    public boolean canEqual(Object o) {
        return o instanceof FirmwareFile;
    }

}
