/*
 * Carries one stored chair device as read from the database: id, product name, MAC address, serial
 * number, the program version it runs, and when it was connected. @Parcel lets the generated
 * wrapper copy it field by field, and @Data adds the accessors used by toString.
 */
package jp.co.melnetro.chairapp.model.entity;

import util.LogTagBuilder;

import java.util.Date;

import jp.co.melnetro.chairapp.model.ProgramVersion;

import lombok.Data;

import org.parceler.Parcel;

/**
 * DBインスタンスの結果を受け取るクラス
 */
@Parcel
@Data
public class DbChairDevice {//NOPMD

    /**
     * ID
     */
    public long id;
    /**
     * 製品名
     */
    public String name;
    /**
     * MACアドレス
     */
    public String macAddress;
    /**
     * シリアル番号
     */
    public String serialNumber;
    /**
     * 動作プログラムバージョン
     */
    public ProgramVersion operationProgramVersion;
    /**
     * 接続日
     */
    public Date connectedAt;

    /**
     * Needed by the wrapper, which creates an empty device and then fills each public field.
     */
    public DbChairDevice() {
    }

    /**
     * Assigns all six fields as given, with no validation, so null strings, a null version or a
     * null date are stored as is.
     */
    public DbChairDevice(final long id,
                         final String name,
                         final String macAddress,
                         final String serialNumber,
                         final ProgramVersion operationProgramVersion,
                         final Date connectedAt) {
        this.id = id;
        this.name = name;
        this.macAddress = macAddress;
        this.serialNumber = serialNumber;
        this.operationProgramVersion = operationProgramVersion;
        this.connectedAt = connectedAt;
    }

    /**
     * Overrides Lombok's toString so the text goes through LogTagBuilder. The version and date are
     * appended as objects, in field order.
     */
    @Override
    public String toString() {
        return LogTagBuilder.create("DbChairDevice(id=").append(getId()).append(", name=").append(getName()).append(", macAddress=").append(getMacAddress())
                .append(", serialNumber=").append(getSerialNumber()).append(", operationProgramVersion=").append(getOperationProgramVersion())
                .append(", connectedAt=").append(getConnectedAt()).append(")").toString();
    }
}
