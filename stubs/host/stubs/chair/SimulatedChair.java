package stubs.chair;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stands in for the massage chair: a Bluetooth LE peripheral, run beside the app on Robolectric's
 * Bluetooth shadows. It advertises the chair's primary service under its model name, holds the
 * chair's GATT database (one primary service, twenty characteristics) and answers what the app
 * writes: data frames are checked against their XOR checksum and stored, and each command on the
 * command channel (0902) gets the chair's answer on 0903 with the ack handshake, posted after a
 * short delay like a real link; command 02 runs the course written to 0401 with the user data of
 * 0402 and 0403 until the course ends (a course started from the chair's remote is reported with
 * 05), C8 and C9 take a distribution course row by row. A chair switched off takes no
 * link. Reads return the chair's state: serial number and program versions
 * from its profile, the user data it was given, the distribution course id it holds, idle/working.
 * A chair with no program asks for one (DB); a firmware update's frames on 0801 are written into
 * its program memory, then compared on the verify pass.
 */
public final class SimulatedChair {
    static final String SUFFIX = "-ADBB-4215-B630-FCB24CA34C4A";
    public static final UUID SERVICE = uuid("94C70000");
    static final UUID SERIAL = uuid("94C70101");
    static final UUID INFO_1 = uuid("94C70102");
    static final UUID INFO_2 = uuid("94C70103");
    static final UUID USER_1 = uuid("94C70201");
    static final UUID USER_2 = uuid("94C70202");
    static final UUID USER_3 = uuid("94C70203");
    static final UUID HISTORY_COURSE = uuid("94C70204");
    static final UUID DISTRIBUTION_COURSE = uuid("94C70501");
    static final UUID PROGRAM = uuid("94C70801");
    static final UUID START_COURSE = uuid("94C70401");
    static final UUID START_CUSTOMIZE_1 = uuid("94C70402");
    static final UUID START_CUSTOMIZE_2 = uuid("94C70403");
    static final UUID DISTRIBUTION_TOTAL = uuid("94C70502");
    static final UUID DISTRIBUTION_ACTUATOR = uuid("94C70503");
    static final UUID DISTRIBUTION_AIR = uuid("94C70504");
    static final UUID MECHA_ROW = uuid("94C70505");
    static final UUID AIR_ROW = uuid("94C70506");
    static final UUID STATE = uuid("94C70901");
    static final UUID COMMAND_IN = uuid("94C70902");
    static final UUID COMMAND_OUT = uuid("94C70903");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Readable (R), writable (W) and notifying (N) characteristics, by UUID prefix. */
    static final String[][] DATABASE = {
        {"94C70101", "RW"}, {"94C70102", "R"}, {"94C70103", "R"},
        {"94C70201", "RW"}, {"94C70202", "RW"}, {"94C70203", "RW"}, {"94C70204", "R"},
        {"94C70401", "W"}, {"94C70402", "W"}, {"94C70403", "W"},
        {"94C70501", "RW"}, {"94C70502", "W"}, {"94C70503", "W"}, {"94C70504", "W"}, {"94C70505", "W"}, {"94C70506", "W"},
        {"94C70801", "W"}, {"94C70901", "RN"}, {"94C70902", "W"}, {"94C70903", "N"}};
    static final long REPLY_DELAY_MS = 30;
    static final long ADVERTISING_INTERVAL_MS = 1000;
    /** How long the chair takes to measure the person sitting in it. */
    static final long MEASURING_MS = 5000;
    /** How long a course runs: then the chair is idle again and says so. */
    static final long COURSE_MS = 15 * 60 * 1000;

    public final String name;
    public final String address;
    public int serialNumber;
    /** Model, major and minor of the operation, mecha, remote controller and BT programs. */
    public final int[] deviceInformation1;
    /** Model, major and minor of the body-fit program. */
    public final int[] deviceInformation2;
    public int rssi = -60;
    /** False: the chair is on air but never answers (the app must time out). */
    public boolean answering = true;
    public boolean working;
    public int distributionCourseId;
    public int historyCourseId;
    /** Bytes of program memory: a pass of a firmware update ends with the frame at its last 16 bytes. */
    public int programSize = 256;
    /**
     * The program the chair holds; null: it holds none and asks the app for one (DB) on each link,
     * unless an update is writing one.
     */
    public byte[] program = new byte[programSize];
    /** The block (16 bytes) the memory stores wrong, one bit flipped, or -1: the verify pass refuses it. */
    public int faultyBlock = -1;
    /** The person sitting in the chair (height in cm, weight in kg); 0: nobody sits. */
    public int bodyHeight;
    public int bodyWeight;
    /** The user data 1 and 3 blocks (0402, 0403) the running course was started with. */
    public byte[] courseCustomize1;
    public byte[] courseCustomize2;
    /** The mecha and air rows (0505, 0506) of the distribution course received last. */
    public final ArrayList<byte[]> mechaRows = new ArrayList<>();
    public final ArrayList<byte[]> airRows = new ArrayList<>();
    UUID lastRow;
    /** False while the chair is switched off: it takes no link. */
    boolean poweredOn;

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final BluetoothDevice device;
    final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    final Map<UUID, byte[]> stored = new HashMap<>();
    final ArrayList<UUID> subscribed = new ArrayList<>();
    BluetoothGatt gatt;
    BluetoothGattCallback app;
    boolean advertising;
    /** A checksum failed since the last command: the next command is answered with FA. */
    boolean corrupt;
    /** An answer was sent that the app has not acknowledged with 00 yet. */
    boolean awaitingAck;
    /** DB was sent on this link. */
    boolean askedForProgram;
    /** The last frame written to 0801, taken by the DC or DE after it. */
    byte[] programFrame;
    /** The program a firmware update is writing, kept once its verify pass ends. */
    byte[] writing;
    /** The next measured user-data block the chair offers the app (1..3); 0: none. */
    int reporting;

    final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null && free()) {
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi, SystemClock.elapsedRealtimeNanos());
                for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    public SimulatedChair(Context context, String name, String address, int serialNumber, int[] deviceInformation1, int[] deviceInformation2) {
        this.context = context;
        this.name = name;
        this.address = address;
        this.serialNumber = serialNumber;
        this.deviceInformation1 = deviceInformation1;
        this.deviceInformation2 = deviceInformation2;
        this.device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        for (String[] entry : DATABASE) {
            int properties = (entry[1].contains("R") ? BluetoothGattCharacteristic.PROPERTY_READ : 0)
                    | (entry[1].contains("W") ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0)
                    | (entry[1].contains("N") ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0);
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(entry[0]), properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if (entry[1].contains("N")) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
        }
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Starts advertising; a scan the app runs sees the chair about once a second. */
    public void powerOn() {
        poweredOn = true;
        advertising = true;
        handler.post(advertiser);
    }

    /** Stops advertising and drops the link, as when the chair is switched off. */
    public void powerOff() {
        poweredOn = false;
        advertising = false;
        handler.removeCallbacks(advertiser);
        loseLink();
    }

    /** Drops the link while the chair stays on, as when the phone goes out of its range. */
    public void loseLink() {
        if (gatt != null && shadowOf(gatt).isConnected()) {
            shadowOf(gatt).notifyDisconnection(address);
        }
        gatt = null;
    }

    /** Flags, the complete list of 128-bit service UUIDs (the primary service) and the name. */
    byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{2, 0x01, 0x06, 17, 0x07});
        long[] halves = {SERVICE.getLeastSignificantBits(), SERVICE.getMostSignificantBits()};
        for (long half : halves) {
            for (int i = 0; i < 8; i++) {
                out.write((int) (half >> (8 * i)));
            }
        }
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(Math.min(text.length, 26) + 1);
        out.write(0x09);
        out.write(text, 0, Math.min(text.length, 26));
        return out.toByteArray();
    }

    /** The app opened a GATT link to this chair: serve the database and come up. */
    void accept(BluetoothGatt newGatt) {
        if (!poweredOn) {
            return;
        }
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        subscribed.clear();
        awaitingAck = false;
        askedForProgram = false;
        reporting = 0;
        shadowOf(newGatt).setGattCallback(new Link());
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(service.getCharacteristic(STATE));
        shadowOf(newGatt).allowCharacteristicNotification(service.getCharacteristic(COMMAND_OUT));
        refresh();
        if (answering) {
            handler.postDelayed(() -> {
                if (gatt == newGatt) {
                    shadowOf(newGatt).notifyConnection(address);
                }
            }, REPLY_DELAY_MS);
        }
    }

    /** Puts the chair's current state into every readable characteristic. */
    void refresh() {
        set(SERIAL, withChecksum(new byte[]{(byte) serialNumber, (byte) (serialNumber >> 8), (byte) (serialNumber >> 16), (byte) (serialNumber >> 24), 0}));
        set(INFO_1, versions(deviceInformation1));
        set(INFO_2, versions(deviceInformation2));
        for (UUID userData : new UUID[]{USER_1, USER_2, USER_3}) {
            set(userData, stored.containsKey(userData) ? stored.get(userData).clone() : new byte[userData == USER_1 ? 13 : userData == USER_2 ? 5 : 10]);
        }
        set(HISTORY_COURSE, new byte[]{(byte) historyCourseId});
        set(DISTRIBUTION_COURSE, new byte[]{(byte) distributionCourseId});
        set(STATE, new byte[]{(byte) (working ? 1 : 0)});
    }

    void set(UUID uuid, byte[] value) {
        service.getCharacteristic(uuid).setValue(value);
    }

    /** Each program as a little-endian 16-bit model, then major and minor. */
    static byte[] versions(int[] values) {
        byte[] out = new byte[values.length / 3 * 4];
        for (int i = 0; i < values.length / 3; i++) {
            out[i * 4] = (byte) values[i * 3];
            out[i * 4 + 1] = (byte) (values[i * 3] >> 8);
            out[i * 4 + 2] = (byte) values[i * 3 + 1];
            out[i * 4 + 3] = (byte) values[i * 3 + 2];
        }
        return out;
    }

    static byte[] withChecksum(byte[] value) {
        byte checksum = 0;
        for (int i = 0; i < value.length - 1; i++) {
            checksum ^= value[i];
        }
        value[value.length - 1] = checksum;
        return value;
    }

    static boolean checksumOk(byte[] value) {
        return value.length > 0 && withChecksum(value.clone())[value.length - 1] == value[value.length - 1];
    }

    /** A frame the app wrote to the chair. */
    void received(UUID uuid, byte[] value) {
        if (!checksumOk(value)) {
            corrupt = true;
        } else if (uuid.equals(COMMAND_IN)) {
            command(value[0]);
        } else if (uuid.equals(SERIAL)) {
            serialNumber = (value[0] & 255) | (value[1] & 255) << 8 | (value[2] & 255) << 16 | (value[3] & 255) << 24;
            stored.put(SERIAL, value.clone());
        } else if (uuid.equals(USER_1) || uuid.equals(USER_2) || uuid.equals(USER_3)) {
            stored.put(uuid, value.clone());
        } else if (uuid.equals(DISTRIBUTION_COURSE)) {
            distributionCourseId = value[0] & 255;
        } else if (uuid.equals(PROGRAM)) {
            programFrame = value.clone();
        } else if (uuid.equals(START_COURSE) || uuid.equals(START_CUSTOMIZE_1) || uuid.equals(START_CUSTOMIZE_2)
                || uuid.equals(DISTRIBUTION_TOTAL) || uuid.equals(DISTRIBUTION_ACTUATOR) || uuid.equals(DISTRIBUTION_AIR)) {
            stored.put(uuid, value.clone());
        } else if (uuid.equals(MECHA_ROW) || uuid.equals(AIR_ROW)) {
            (uuid.equals(MECHA_ROW) ? mechaRows : airRows).add(value.clone());
            lastRow = uuid;
        }
        refresh();
    }

    /** A command on the command channel: answer it, or finish the ack handshake. */
    void command(byte command) {
        if (command == 0) {
            if (awaitingAck) {
                awaitingAck = false;
                notify(COMMAND_OUT, (byte) 0);
            }
            return;
        }
        if (corrupt) {
            corrupt = false;
            notify(COMMAND_OUT, (byte) 0xFA);
            return;
        }
        switch (command) {
            case 0x01:
                // The serial number written before it: the chair keeps what it was given.
                answer(stored.containsKey(SERIAL) ? (byte) 0x01 : (byte) 0xFA);
                break;
            case 0x03:
                // All three user-data blocks are in.
                answer(stored.containsKey(USER_1) && stored.containsKey(USER_2) && stored.containsKey(USER_3) ? (byte) 0x06 : (byte) 0xFA);
                // Blocks marked "no data": the chair measures the person sitting in it.
                if (stored.containsKey(USER_1) && stored.get(USER_1)[0] == 0 && stored.containsKey(USER_2) && stored.containsKey(USER_3)) {
                    startMeasuring();
                }
                break;
            case 0x02:
                // Start the course written to 0401 with the user data of 0402 and 0403.
                answer(startCourse() ? (byte) 0x07 : (byte) 0xFA);
                break;
            case (byte) 0xC8:
                // The distribution course's settings are in: its rows follow.
                boolean settings = stored.containsKey(DISTRIBUTION_TOTAL) && stored.containsKey(DISTRIBUTION_ACTUATOR) && stored.containsKey(DISTRIBUTION_AIR);
                mechaRows.clear();
                airRows.clear();
                answer(settings ? (byte) 0xC8 : (byte) 0xFA);
                break;
            case (byte) 0xC9:
                answer(nextRow());
                break;
            case 0x04: case 0x05: case 0x06: case 0x07:
                // The app has read what the chair offered.
                notify(COMMAND_OUT, (byte) 0);
                offerNext(command);
                break;
            case (byte) 0xDC: case (byte) 0xDE:
                byte reply = programBlock(command == (byte) 0xDE);
                if (reply == (byte) 0xDF) {
                    notify(COMMAND_OUT, reply);
                } else {
                    answer(reply);
                }
                break;
            default:
                notify(COMMAND_OUT, (byte) 0xFA);
                break;
        }
    }

    /**
     * The program frame before DC is stored, the one before DE compared with what was stored: DC
     * asks for the next block, DD ends the writing pass, DE asks for the next block to verify, DF
     * ends the update (the chair keeps the program), FA refuses a frame that is missing, past the
     * memory or differs.
     */
    byte programBlock(boolean verify) {
        byte[] frame = programFrame;
        programFrame = null;
        int address = frame == null ? -1 : (frame[0] & 255) | (frame[1] & 255) << 8;
        if (address < 0 || address + 16 > programSize) {
            return (byte) 0xFA;
        }
        if (!verify) {
            if (address == 0 || writing == null) {
                writing = new byte[programSize];
            }
            System.arraycopy(frame, 2, writing, address, 16);
            if (address / 16 == faultyBlock) {
                writing[address] ^= 1;
            }
            return address + 16 < programSize ? (byte) 0xDC : (byte) 0xDD;
        }
        if (writing == null || !Arrays.equals(frame, 2, 18, writing, address, address + 16)) {
            return (byte) 0xFA;
        }
        if (address + 16 < programSize) {
            return (byte) 0xDE;
        }
        program = writing;
        writing = null;
        return (byte) 0xDF;
    }

    /**
     * After a row: C9 asks for the next row of its kind, CA ends the kind (0502 holds the mecha
     * and air row counts). After the last air row the chair keeps the course and reports its
     * state once the app has taken the answer.
     */
    byte nextRow() {
        byte[] total = stored.get(DISTRIBUTION_TOTAL);
        if (total == null || lastRow == null) {
            return (byte) 0xFA;
        }
        boolean mecha = lastRow.equals(MECHA_ROW);
        if ((mecha ? mechaRows.size() : airRows.size()) < (total[mecha ? 2 : 3] & 255)) {
            return (byte) 0xC9;
        }
        if (!mecha) {
            handler.postDelayed(() -> notify(STATE, (byte) (working ? 1 : 0)), 2 * REPLY_DELAY_MS);
        }
        return (byte) 0xCA;
    }

    /** Runs the course the app wrote, if all three start frames are in and the chair is idle. */
    boolean startCourse() {
        if (working || !stored.containsKey(START_COURSE) || !stored.containsKey(START_CUSTOMIZE_1) || !stored.containsKey(START_CUSTOMIZE_2)) {
            return false;
        }
        run(stored.remove(START_COURSE)[0] & 255, stored.remove(START_CUSTOMIZE_1), stored.remove(START_CUSTOMIZE_2));
        return true;
    }

    /**
     * The person in the chair starts a course with its remote, with the user data the chair holds:
     * the chair tells the app (05), which reads the course's id (0204).
     */
    public void startFromRemote(int chairCourseId) {
        run(chairCourseId, stored.get(USER_1), stored.get(USER_3));
        notify(COMMAND_OUT, (byte) 0x05);
    }

    /** The chair works through the course, then comes back to idle. */
    void run(int chairCourseId, byte[] customize1, byte[] customize2) {
        historyCourseId = chairCourseId;
        courseCustomize1 = customize1;
        courseCustomize2 = customize2;
        working = true;
        refresh();
        notify(STATE, (byte) 1);
        handler.removeCallbacks(courseEnd);
        handler.postDelayed(courseEnd, COURSE_MS);
    }

    final Runnable courseEnd = () -> {
        working = false;
        refresh();
        notify(STATE, (byte) 0);
    };

    void answer(byte response) {
        awaitingAck = response != (byte) 0xFA;
        notify(COMMAND_OUT, response);
    }

    /** Sends a notification after the link delay, if the app subscribed to it. */
    void notify(UUID uuid, byte value) {
        BluetoothGatt link = gatt;
        handler.postDelayed(() -> {
            if (link != gatt || !subscribed.contains(uuid)) {
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            characteristic.setValue(new byte[]{value});
            app.onCharacteristicChanged(link, characteristic);
        }, REPLY_DELAY_MS);
    }

    /** A person sits down in the chair: the next measurement the app starts measures them. */
    public void sit(int heightCm, int weightKg) {
        bodyHeight = heightCm;
        bodyWeight = weightKg;
    }

    /** True when no link holds the chair: none was opened, or the app closed its link. */
    boolean free() {
        if (gatt != null && shadowOf(gatt).isClosed()) {
            gatt = null;
        }
        return gatt == null;
    }

    /** The chair works while it measures, then offers the three measured blocks one by one. */
    void startMeasuring() {
        BluetoothGatt link = gatt;
        handler.postDelayed(() -> {
            if (link == gatt && bodyHeight > 0) {
                working = true;
                refresh();
                notify(STATE, (byte) 1);
                handler.postDelayed(() -> {
                    if (link != gatt) {
                        return;
                    }
                    measure();
                    working = false;
                    refresh();
                    notify(STATE, (byte) 0);
                    reporting = 1;
                    notify(COMMAND_OUT, (byte) 0x02);
                }, MEASURING_MS);
            }
        }, 4 * REPLY_DELAY_MS);
    }

    /**
     * Measures the person sitting in the chair into the three user-data blocks (with data): the
     * shoulder, waist and leg positions follow the height, the back line's curve and the air bags'
     * pressure the build (body mass index).
     */
    void measure() {
        int reach = bodyHeight - 140;
        int build = Math.round((bodyWeight * 10000f / (bodyHeight * bodyHeight) - 22) / 3);
        int[] curve = {1, 1, 0, 0, 0, -1, -1, 0};
        byte[] user1 = new byte[13];
        user1[0] = 1;
        for (int line = 1; line <= 8; line++) {
            // Back line 1 is byte 8, back line 8 byte 1.
            user1[9 - line] = (byte) Math.max(-2, Math.min(2, curve[line - 1] + build));
        }
        user1[9] = (byte) Math.max(0, Math.min(30, reach / 2));
        user1[10] = (byte) Math.max(0, Math.min(10, 5 + build));
        user1[11] = (byte) Math.max(0, Math.min(20, reach / 3));
        byte[] user2 = {1, (byte) Math.max(0, Math.min(10, reach / 10)), (byte) Math.max(0, Math.min(10, reach / 8)),
                (byte) Math.max(0, Math.min(15, reach / 5)), 0};
        byte[] user3 = new byte[10];
        user3[0] = 1;
        int[] bags = {0, 1, 0, 0, -1, 0, 1, 1};
        for (int bag = 0; bag < 8; bag++) {
            user3[bag + 1] = (byte) Math.max(0, Math.min(4, 2 + bags[bag] - build));
        }
        stored.put(USER_1, withChecksum(user1));
        stored.put(USER_2, withChecksum(user2));
        stored.put(USER_3, withChecksum(user3));
    }

    /** The app has read measured block n (its command 04..06): the chair offers the next one. */
    void offerNext(byte command) {
        if (reporting == 0 || command != 0x03 + reporting) {
            return;
        }
        reporting = reporting == 3 ? 0 : reporting + 1;
        if (reporting != 0) {
            // After the 00 that closes this exchange.
            notify(COMMAND_OUT, (byte) (0x01 + reporting));
        }
    }

    /** Sits between the shadow GATT and the app's callback: sees every write before the app. */
    final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt link, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // As on a phone, the stack reports a link's end later, and not at all to an app that
                // has closed the link by then (the shadow calls back at once, inside disconnect()).
                if (link == gatt) {
                    gatt = null;
                }
                BluetoothGattCallback target = app;
                handler.post(() -> {
                    if (!shadowOf(link).isClosed()) {
                        target.onConnectionStateChange(link, status, newState);
                    }
                });
                return;
            }
            app.onConnectionStateChange(link, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt link, int status) {
            app.onServicesDiscovered(link, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt link, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(link, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt link, BluetoothGattCharacteristic characteristic, int status) {
            if (answering) {
                received(characteristic.getUuid(), characteristic.getValue());
            }
            app.onCharacteristicWrite(link, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt link, BluetoothGattDescriptor descriptor, int status) {
            subscribed.add(descriptor.getCharacteristic().getUuid());
            if (program == null && writing == null && !askedForProgram && descriptor.getCharacteristic().getUuid().equals(COMMAND_OUT)) {
                askedForProgram = true;
                SimulatedChair.this.notify(COMMAND_OUT, (byte) 0xDB);
            }
            app.onDescriptorWrite(link, descriptor, status);
        }
    }

    static UUID uuid(String prefix) {
        return UUID.fromString(prefix + SUFFIX);
    }
}
