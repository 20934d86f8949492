/*
 * Holds the fixed UUIDs the BLE code uses for one custom GATT service and its characteristics,
 * plus the standard notification descriptor. Every custom UUID shares the same last four groups
 * and differs only in the first, where the fifth and sixth hex digits pick a group and the seventh
 * and eighth a member within it. A second block gives some of these constants other names, and
 * serviceUuids gathers UUIDs into an array.
 */
package chair.ble;

import java.util.UUID;

public final class BleUuids {

    /**
     * Each fromString runs once when the class initialises; a malformed string here would fail
     * that initialisation, so every later use of BleUuids would fail too.
     */
    public static final UUID primaryServiceUuid = UUID.fromString("94C70000-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * Group 01; groups 01, 02, 04 and 05 each number their members from 01 upward without gaps.
     */
    public static final UUID readCharacteristicUuid = UUID.fromString("94C70101-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID writeCharacteristicUuid = UUID.fromString("94C70102-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID notifyCharacteristicUuid = UUID.fromString("94C70103-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * Only the first three of these four get aliases below; errorCharacteristicUuid has none.
     */
    public static final UUID statusCharacteristicUuid = UUID.fromString("94C70201-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID commandCharacteristicUuid = UUID.fromString("94C70202-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID resultCharacteristicUuid = UUID.fromString("94C70203-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID errorCharacteristicUuid = UUID.fromString("94C70204-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * No alias below points into group 04.
     */
    public static final UUID sensorCharacteristicUuid = UUID.fromString("94C70401-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID configCharacteristicUuid = UUID.fromString("94C70402-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID modeCharacteristicUuid = UUID.fromString("94C70403-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * Seat through lumbar are aliased below; leg and foot are not.
     */
    public static final UUID seatCharacteristicUuid = UUID.fromString("94C70501-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID massageCharacteristicUuid = UUID.fromString("94C70502-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID heatCharacteristicUuid = UUID.fromString("94C70503-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID lumbarCharacteristicUuid = UUID.fromString("94C70504-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID legCharacteristicUuid = UUID.fromString("94C70505-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID footCharacteristicUuid = UUID.fromString("94C70506-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * Group 08 holds a single UUID; group 09 holds three, ending in 01, 02 and 03 like the others.
     * A new characteristic needs a value unused across every group.
     */
    public static final UUID deviceInfoUuid = UUID.fromString("94C70801-ADBB-4215-B630-FCB24CA34C4A");
    
    public static final UUID batteryUuid = UUID.fromString("94C70901-ADBB-4215-B630-FCB24CA34C4A");
    
    public static final UUID firmwareUuid = UUID.fromString("94C70902-ADBB-4215-B630-FCB24CA34C4A");
    public static final UUID versionUuid = UUID.fromString("94C70903-ADBB-4215-B630-FCB24CA34C4A");

    /**
     * The names the app's screens use, as the same objects: the client compares UUIDs by
     * reference.
     */
    public static final UUID SERIAL_NUMBER = readCharacteristicUuid;
    /**
     * DEVICE_INFORMATION_1 and _2 point into group 01, not to deviceInfoUuid in group 08, so the
     * alias names do not follow the grouping.
     */
    public static final UUID DEVICE_INFORMATION_1 = writeCharacteristicUuid;
    public static final UUID DEVICE_INFORMATION_2 = notifyCharacteristicUuid;
    public static final UUID USER_DATA_1 = statusCharacteristicUuid;
    public static final UUID USER_DATA_2 = commandCharacteristicUuid;
    public static final UUID USER_DATA_3 = resultCharacteristicUuid;
    public static final UUID DISTRIBUTION_COURSE_ID = seatCharacteristicUuid;
    public static final UUID DISTRIBUTION_COURSE_TOTAL_SETTINGS = massageCharacteristicUuid;
    public static final UUID DISTRIBUTION_COURSE_ACTUATOR_SETTINGS = heatCharacteristicUuid;
    public static final UUID DISTRIBUTION_COURSE_AIR_SETTINGS = lumbarCharacteristicUuid;

    // Client Characteristic Configuration Descriptor UUID (CCCD)
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Holds one entry, deviceInfoUuid; primaryServiceUuid is not in this array.
     */
    public static final UUID[] serviceUuids = {
        deviceInfoUuid
    };
}
