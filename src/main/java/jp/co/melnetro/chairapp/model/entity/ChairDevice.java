/*
 * Holds what the app knows about one chair: serial-number identity, model and registered names,
 * the Bluetooth device it was found as, and the course, customize data and program version tied to
 * it. setModel fills the id and model fields from a serial number and a BaseModel's series list.
 * setBleDevice stores the device and changes one special advertised name to a fixed name. Several
 * fields have getters only, so the parcel reader in this package assigns them directly.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.bluetooth.BluetoothDevice;

import java.util.Date;

import jp.co.melnetro.chairapp.model.ProgramVersion;

import org.parceler.Parcel;

/**
 * ChairDevice: チェアデバイス情報クラス
 */
@Parcel
public class ChairDevice {

    /**
     * Set by setModel from the serial number's top byte and matched against each series model's
     * serialNumberId.
     */
    public int serialNumberId; /// シリアル番号の上位8ビットに相当する値

    public int modelId;    /// 機種ID

    public BluetoothDevice bleDevice;  /// BLEデバイス

    public int serialNumber;   /// チェア固有のシリアル番号

    /** ベースモデル名 */
    public String baseName;

    public String modelName; /// 商品名

    /**
     * 登録デバイス名
     */
    public String registeredName;

    public Date lastConnectionDate;    /// 最終接続日時

    /// 配信されているコースのID
    public int distributionCourseId;

    /// 配信済みのコース
    public CourseHeader distributionCourse;

    /// 配信済みのコースが配信された日時
    public Date distributionUpdatedAt;

    /// デフォルトカスタマイズ
    public DefaultCustomizeData defaultCustomize;

    /// 動作プログラムバージョン
    public ProgramVersion operationProgramVersion;

    /**
     * A no-argument constructor is needed by the parcel reader, which creates an empty device and
     * fills it field by field.
     */
    public ChairDevice() {
    }

    /**
     * Copies every argument as given; unlike setBleDevice, it never changes baseName.
     */
    public ChairDevice(int serialNumberId, int modelId, BluetoothDevice bleDevice, int serialNumber,
                       String baseName, String modelName, String registeredName, Date lastConnectionDate, int distributionCourseId,
                       CourseHeader distributionCourse, Date distributionUpdatedAt, DefaultCustomizeData defaultCustomize,
                       ProgramVersion operationProgramVersion) {
        this.serialNumberId = serialNumberId;
        this.modelId = modelId;
        this.bleDevice = bleDevice;
        this.serialNumber = serialNumber;
        this.baseName = baseName;
        this.modelName = modelName;
        this.registeredName = registeredName;
        this.lastConnectionDate = lastConnectionDate;
        this.distributionCourseId = distributionCourseId;
        this.distributionCourse = distributionCourse;
        this.distributionUpdatedAt = distributionUpdatedAt;
        this.defaultCustomize = defaultCustomize;
        this.operationProgramVersion = operationProgramVersion;
    }

    public int getSerialNumberId() {
        return serialNumberId;
    }
    public int getModelId() {
        return modelId;
    }
    public BluetoothDevice getBleDevice() { return bleDevice; }
    public int getSerialNumber() {
        return serialNumber;
    }
    public String getModelName() {
        return modelName;
    }
    public String getRegisteredName() { return registeredName; }
    public Date getLastConnectionDate() { return lastConnectionDate; }
    public int getDistributionCourseId() { return distributionCourseId; }
    public CourseHeader getDistributionCourse() {
        return distributionCourse;
    }
    public Date getDistributionUpdatedAt() { return distributionUpdatedAt; }
    public DefaultCustomizeData getDefaultCustomize() { return defaultCustomize; }
    public ProgramVersion getOperationProgramVersion() { return operationProgramVersion; }
    public String getBaseName() {
        return baseName;
    }

    /**
     * Takes the base name together with the device so the name can be changed as it is stored.
     * Only the exact string "Melnetro Massage Chair H" becomes the H57 name; any other value, null
     * included, is kept.
     */
    public void setBleDevice(BluetoothDevice bleDevice, String baseName) {
        this.bleDevice = bleDevice;
        this.baseName = baseName;
        // 特殊なBLE名はH57機種の名前に合わせる
        if ("Melnetro Massage Chair H".equals(baseName)) {
            this.baseName = "Melnetro Massage Chair H57";
        }
    }
    public void setLastConnectionDate(Date date) {
        lastConnectionDate = date;
    }
    public void setDistributionCourseId(int id) {
        distributionCourseId = id;
    }
    public void setDistributionCourse(CourseHeader distributionCourse) {
        this.distributionCourse = distributionCourse;
    }
    public void setDistributionUpdatedAt(Date distributionUpdatedAt) { this.distributionUpdatedAt = distributionUpdatedAt; }
    public void setDefaultCustomize(DefaultCustomizeData defaultCustomize) {
        this.defaultCustomize = defaultCustomize;
    }
    public void setOperationProgramVersion(ProgramVersion operationProgramVersion) {
        this.operationProgramVersion = operationProgramVersion;
    }

    /**
     * シリアル番号とベースモデルからモデル情報を設定
     *
     * @param serialNumber シリアル番号
     * @param baseModel ベースモデル
     */
    public void setModel(int serialNumber, BaseModel baseModel) {
        // serialNumber is stored whole and also used to derive serialNumberId.
        this.serialNumber = serialNumber;

        // BaseNameを詰める
        this.serialNumberId = (0xff000000 & serialNumber) >> 24;    // 上8ビットを取得
        // baseName is overwritten with the base model's name, so whichever of setModel and
        // setBleDevice runs last decides it.
        this.baseName = baseModel.baseModelName;

        // SeriesModelリストを走査
        for (SeriesModel seriesModel: baseModel.getSeriesModels()) {
            if (seriesModel.serialNumberId == this.serialNumberId) {
                // シリアル番号IDと一致する場合、
                // 該当するシリーズモデルの情報を詰める
                this.modelId = seriesModel.modelId;
                this.modelName = seriesModel.modelName;
                this.registeredName = seriesModel.registeredDeviceName;
            }
        }
    }

}
