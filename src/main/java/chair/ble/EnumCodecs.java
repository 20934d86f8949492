/*
 * Gathers stateless helpers: lookups between small integer codes and names, a piecewise integer
 * remapping, a log helper, a preference helper, a map filler, and one instance method a(UUID) that
 * builds an object for a UUID with a fallback. The int lookups differ on an unmatched input:
 * priorityToName and mapToIndex throw NullPointerException, while bleErrorToName,
 * priorityToNameSafe and jsonTokenToName return the four-letter text "null", not a null reference.
 * priorityFromName inverts priorityToName and priorityToNameSafe over their four names. No static
 * method reads or writes a field of this class, so calls need no particular order.
 */
package chair.ble;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.UnsupportedSchemeException;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements t1.q_2.c_2 through the single method a; INSTANCE below is one ready-made instance,
 * but the class declares no constructor, so the implicit public one lets others create more.
 */
public final class EnumCodecs
        implements t1.q_2.c_2 {
    /**
     * Returns a new t1.t_2 for the UUID, or a new t1.o_2 when building it throws any Exception; a
     * fresh object is made on every call and none is cached.
     */
    @Override
    public final t1.q_2 a(UUID uuid) {
        // The outer try exists only to catch the t1.y the inner catches throw, so logging and the
        // fallback live in one place.
        try {
            // The inner try turns every Exception from the constructor into a t1.y, so the single
            // outer catch handles all such failures the same way.
            try {
                return new t1.t_2(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new t1.y(e);
            } catch (Exception e) {
                throw new t1.y(e);
            }
        } catch (t1.y e) {
            // Reached for every Exception the constructor throws; String.valueOf writes a null
            // uuid as null. Nothing is rethrown, so the caller learns of the failure only through
            // the fallback type and this log line.
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + String.valueOf(uuid) + ".");
            // A new t1.o_2 is returned on each failure, so every call that completes yields an
            // object, never null.
            return new t1.o_2();
        }
    }

    /**
     * Shared instance; the class has no instance fields, so one object can serve every caller.
     */
    public static final EnumCodecs INSTANCE = new EnumCodecs();

    /**
     * Converts null to the text "null" first, so a null value counts as length 4: (null, 3) gives
     * 7 and ("abc", 2) gives 5; the sum wraps around for offsets near Integer.MAX_VALUE.
     */
    public static int lengthPlusOffset(final String value, final int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * offset only sets the StringBuilder's starting capacity and never appears in the message; a
     * negative value throws NegativeArraySizeException before anything is logged. The message is
     * prefix followed by initialCode in decimal, so ("code=", 7) logs code=7 under tag, and a null
     * prefix is appended as null.
     */
    public static void logWarning(final int offset, final String prefix, final int initialCode, final String tag) {
        Log.w(tag, new StringBuilder(offset).append(prefix).append(initialCode).toString());
    }

    /**
     * Writes to the app's default SharedPreferences. apply() updates the in-memory copy at once
     * and writes to disk in the background without reporting failure, so a read right after sees
     * the value even if the disk write later fails; a null value removes the key instead of
     * storing null.
     */
    public static void saveStringPreference(final Context application, final String key, final String value) {
        // edit() gives a fresh Editor per call; its change stays invisible to readers until
        // apply() runs below.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
        editor.putString(key, value);
        // Without apply() or commit() the putString above would be dropped along with the editor.
        editor.apply();
    }

    /**
     * Maps a code in 1..276 to an index by piecewise shifts, not one formula: 1..53 go down by
     * one, 54..91 stay the same, 92..226 go up by one, 227..275 go up by two, and 276 gives -1. So
     * 53, 92 and 228 are never returned, and results still rise with the input up to 275. Any
     * value outside 1..276 reaches the final throw.
     */
    public static int mapToIndex(final int inputValue) {
        // First segment, 1..53 to 0..52: for example 10 gives 9 and 53 gives 52.
        if (inputValue == 1) {
            return 0;
        } else if (inputValue == 2) {
            return 1;
        } else if (inputValue == 3) {
            return 2;
        } else if (inputValue == 4) {
            return 3;
        } else if (inputValue == 5) {
            return 4;
        } else if (inputValue == 6) {
            return 5;
        } else if (inputValue == 7) {
            return 6;
        } else if (inputValue == 8) {
            return 7;
        } else if (inputValue == 9) {
            return 8;
        } else if (inputValue == 10) {
            return 9;
        } else if (inputValue == 11) {
            return 10;
        } else if (inputValue == 12) {
            return 11;
        } else if (inputValue == 13) {
            return 12;
        } else if (inputValue == 14) {
            return 13;
        } else if (inputValue == 15) {
            return 14;
        } else if (inputValue == 16) {
            return 15;
        } else if (inputValue == 17) {
            return 16;
        } else if (inputValue == 18) {
            return 17;
        } else if (inputValue == 19) {
            return 18;
        } else if (inputValue == 20) {
            return 19;
        } else if (inputValue == 21) {
            return 20;
        } else if (inputValue == 22) {
            return 21;
        } else if (inputValue == 23) {
            return 22;
        } else if (inputValue == 24) {
            return 23;
        } else if (inputValue == 25) {
            return 24;
        } else if (inputValue == 26) {
            return 25;
        } else if (inputValue == 27) {
            return 26;
        } else if (inputValue == 28) {
            return 27;
        } else if (inputValue == 29) {
            return 28;
        } else if (inputValue == 30) {
            return 29;
        } else if (inputValue == 31) {
            return 30;
        } else if (inputValue == 32) {
            return 31;
        } else if (inputValue == 33) {
            return 32;
        } else if (inputValue == 34) {
            return 33;
        } else if (inputValue == 35) {
            return 34;
        } else if (inputValue == 36) {
            return 35;
        } else if (inputValue == 37) {
            return 36;
        } else if (inputValue == 38) {
            return 37;
        } else if (inputValue == 39) {
            return 38;
        } else if (inputValue == 40) {
            return 39;
        } else if (inputValue == 41) {
            return 40;
        } else if (inputValue == 42) {
            return 41;
        } else if (inputValue == 43) {
            return 42;
        } else if (inputValue == 44) {
            return 43;
        } else if (inputValue == 45) {
            return 44;
        } else if (inputValue == 46) {
            return 45;
        } else if (inputValue == 47) {
            return 46;
        } else if (inputValue == 48) {
            return 47;
        } else if (inputValue == 49) {
            return 48;
        } else if (inputValue == 50) {
            return 49;
        } else if (inputValue == 51) {
            return 50;
        } else if (inputValue == 52) {
            return 51;
        } else if (inputValue == 53) {
            return 52;
        } else if (inputValue == 54) {
            return 54;
        } else if (inputValue == 55) {
            return 55;
        } else if (inputValue == 56) {
            return 56;
        } else if (inputValue == 57) {
            return 57;
        } else if (inputValue == 58) {
            return 58;
        } else if (inputValue == 59) {
            return 59;
        } else if (inputValue == 60) {
            return 60;
        } else if (inputValue == 61) {
            return 61;
        } else if (inputValue == 62) {
            return 62;
        } else if (inputValue == 63) {
            return 63;
        } else if (inputValue == 64) {
            return 64;
        } else if (inputValue == 65) {
            return 65;
        } else if (inputValue == 66) {
            return 66;
        } else if (inputValue == 67) {
            return 67;
        } else if (inputValue == 68) {
            return 68;
        } else if (inputValue == 69) {
            return 69;
        } else if (inputValue == 70) {
            return 70;
        } else if (inputValue == 71) {
            return 71;
        } else if (inputValue == 72) {
            return 72;
        } else if (inputValue == 73) {
            return 73;
        } else if (inputValue == 74) {
            return 74;
        } else if (inputValue == 75) {
            return 75;
        } else if (inputValue == 76) {
            return 76;
        } else if (inputValue == 77) {
            return 77;
        } else if (inputValue == 78) {
            return 78;
        } else if (inputValue == 79) {
            return 79;
        } else if (inputValue == 80) {
            return 80;
        } else if (inputValue == 81) {
            return 81;
        } else if (inputValue == 82) {
            return 82;
        } else if (inputValue == 83) {
            return 83;
        } else if (inputValue == 84) {
            return 84;
        } else if (inputValue == 85) {
            return 85;
        } else if (inputValue == 86) {
            return 86;
        } else if (inputValue == 87) {
            return 87;
        } else if (inputValue == 88) {
            return 88;
        } else if (inputValue == 89) {
            return 89;
        } else if (inputValue == 90) {
            return 90;
        } else if (inputValue == 91) {
            return 91;
        } else if (inputValue == 92) {
            return 93;
        } else if (inputValue == 93) {
            return 94;
        } else if (inputValue == 94) {
            return 95;
        } else if (inputValue == 95) {
            return 96;
        } else if (inputValue == 96) {
            return 97;
        } else if (inputValue == 97) {
            return 98;
        } else if (inputValue == 98) {
            return 99;
        } else if (inputValue == 99) {
            return 100;
        } else if (inputValue == 100) {
            return 101;
        } else if (inputValue == 101) {
            return 102;
        } else if (inputValue == 102) {
            return 103;
        } else if (inputValue == 103) {
            return 104;
        } else if (inputValue == 104) {
            return 105;
        } else if (inputValue == 105) {
            return 106;
        } else if (inputValue == 106) {
            return 107;
        } else if (inputValue == 107) {
            return 108;
        } else if (inputValue == 108) {
            return 109;
        } else if (inputValue == 109) {
            return 110;
        } else if (inputValue == 110) {
            return 111;
        } else if (inputValue == 111) {
            return 112;
        } else if (inputValue == 112) {
            return 113;
        } else if (inputValue == 113) {
            return 114;
        } else if (inputValue == 114) {
            return 115;
        } else if (inputValue == 115) {
            return 116;
        } else if (inputValue == 116) {
            return 117;
        } else if (inputValue == 117) {
            return 118;
        } else if (inputValue == 118) {
            return 119;
        } else if (inputValue == 119) {
            return 120;
        } else if (inputValue == 120) {
            return 121;
        } else if (inputValue == 121) {
            return 122;
        } else if (inputValue == 122) {
            return 123;
        } else if (inputValue == 123) {
            return 124;
        } else if (inputValue == 124) {
            return 125;
        } else if (inputValue == 125) {
            return 126;
        } else if (inputValue == 126) {
            return 127;
        } else if (inputValue == 127) {
            return 128;
        } else if (inputValue == 128) {
            return 129;
        } else if (inputValue == 129) {
            return 130;
        } else if (inputValue == 130) {
            return 131;
        } else if (inputValue == 131) {
            return 132;
        } else if (inputValue == 132) {
            return 133;
        } else if (inputValue == 133) {
            return 134;
        } else if (inputValue == 134) {
            return 135;
        } else if (inputValue == 135) {
            return 136;
        } else if (inputValue == 136) {
            return 137;
        } else if (inputValue == 137) {
            return 138;
        } else if (inputValue == 138) {
            return 139;
        } else if (inputValue == 139) {
            return 140;
        } else if (inputValue == 140) {
            return 141;
        } else if (inputValue == 141) {
            return 142;
        } else if (inputValue == 142) {
            return 143;
        } else if (inputValue == 143) {
            return 144;
        } else if (inputValue == 144) {
            return 145;
        } else if (inputValue == 145) {
            return 146;
        } else if (inputValue == 146) {
            return 147;
        } else if (inputValue == 147) {
            return 148;
        } else if (inputValue == 148) {
            return 149;
        } else if (inputValue == 149) {
            return 150;
        } else if (inputValue == 150) {
            return 151;
        } else if (inputValue == 151) {
            return 152;
        } else if (inputValue == 152) {
            return 153;
        } else if (inputValue == 153) {
            return 154;
        } else if (inputValue == 154) {
            return 155;
        } else if (inputValue == 155) {
            return 156;
        } else if (inputValue == 156) {
            return 157;
        } else if (inputValue == 157) {
            return 158;
        } else if (inputValue == 158) {
            return 159;
        } else if (inputValue == 159) {
            return 160;
        } else if (inputValue == 160) {
            return 161;
        } else if (inputValue == 161) {
            return 162;
        } else if (inputValue == 162) {
            return 163;
        } else if (inputValue == 163) {
            return 164;
        } else if (inputValue == 164) {
            return 165;
        } else if (inputValue == 165) {
            return 166;
        } else if (inputValue == 166) {
            return 167;
        } else if (inputValue == 167) {
            return 168;
        } else if (inputValue == 168) {
            return 169;
        } else if (inputValue == 169) {
            return 170;
        } else if (inputValue == 170) {
            return 171;
        } else if (inputValue == 171) {
            return 172;
        } else if (inputValue == 172) {
            return 173;
        } else if (inputValue == 173) {
            return 174;
        } else if (inputValue == 174) {
            return 175;
        } else if (inputValue == 175) {
            return 176;
        } else if (inputValue == 176) {
            return 177;
        } else if (inputValue == 177) {
            return 178;
        } else if (inputValue == 178) {
            return 179;
        } else if (inputValue == 179) {
            return 180;
        } else if (inputValue == 180) {
            return 181;
        } else if (inputValue == 181) {
            return 182;
        } else if (inputValue == 182) {
            return 183;
        } else if (inputValue == 183) {
            return 184;
        } else if (inputValue == 184) {
            return 185;
        } else if (inputValue == 185) {
            return 186;
        } else if (inputValue == 186) {
            return 187;
        } else if (inputValue == 187) {
            return 188;
        } else if (inputValue == 188) {
            return 189;
        } else if (inputValue == 189) {
            return 190;
        } else if (inputValue == 190) {
            return 191;
        } else if (inputValue == 191) {
            return 192;
        } else if (inputValue == 192) {
            return 193;
        } else if (inputValue == 193) {
            return 194;
        } else if (inputValue == 194) {
            return 195;
        } else if (inputValue == 195) {
            return 196;
        } else if (inputValue == 196) {
            return 197;
        } else if (inputValue == 197) {
            return 198;
        } else if (inputValue == 198) {
            return 199;
        } else if (inputValue == 199) {
            return 200;
        } else if (inputValue == 200) {
            return 201;
        } else if (inputValue == 201) {
            return 202;
        } else if (inputValue == 202) {
            return 203;
        } else if (inputValue == 203) {
            return 204;
        } else if (inputValue == 204) {
            return 205;
        } else if (inputValue == 205) {
            return 206;
        } else if (inputValue == 206) {
            return 207;
        } else if (inputValue == 207) {
            return 208;
        } else if (inputValue == 208) {
            return 209;
        } else if (inputValue == 209) {
            return 210;
        } else if (inputValue == 210) {
            return 211;
        } else if (inputValue == 211) {
            return 212;
        } else if (inputValue == 212) {
            return 213;
        } else if (inputValue == 213) {
            return 214;
        } else if (inputValue == 214) {
            return 215;
        } else if (inputValue == 215) {
            return 216;
        } else if (inputValue == 216) {
            return 217;
        } else if (inputValue == 217) {
            return 218;
        } else if (inputValue == 218) {
            return 219;
        } else if (inputValue == 219) {
            return 220;
        } else if (inputValue == 220) {
            return 221;
        } else if (inputValue == 221) {
            return 222;
        } else if (inputValue == 222) {
            return 223;
        } else if (inputValue == 223) {
            return 224;
        } else if (inputValue == 224) {
            return 225;
        } else if (inputValue == 225) {
            return 226;
        } else if (inputValue == 226) {
            return 227;
        } else if (inputValue == 227) {
            return 229;
        } else if (inputValue == 228) {
            return 230;
        } else if (inputValue == 229) {
            return 231;
        } else if (inputValue == 230) {
            return 232;
        } else if (inputValue == 231) {
            return 233;
        } else if (inputValue == 232) {
            return 234;
        } else if (inputValue == 233) {
            return 235;
        } else if (inputValue == 234) {
            return 236;
        } else if (inputValue == 235) {
            return 237;
        } else if (inputValue == 236) {
            return 238;
        } else if (inputValue == 237) {
            return 239;
        } else if (inputValue == 238) {
            return 240;
        } else if (inputValue == 239) {
            return 241;
        } else if (inputValue == 240) {
            return 242;
        } else if (inputValue == 241) {
            return 243;
        } else if (inputValue == 242) {
            return 244;
        } else if (inputValue == 243) {
            return 245;
        } else if (inputValue == 244) {
            return 246;
        } else if (inputValue == 245) {
            return 247;
        } else if (inputValue == 246) {
            return 248;
        } else if (inputValue == 247) {
            return 249;
        } else if (inputValue == 248) {
            return 250;
        } else if (inputValue == 249) {
            return 251;
        } else if (inputValue == 250) {
            return 252;
        } else if (inputValue == 251) {
            return 253;
        } else if (inputValue == 252) {
            return 254;
        } else if (inputValue == 253) {
            return 255;
        } else if (inputValue == 254) {
            return 256;
        } else if (inputValue == 255) {
            return 257;
        } else if (inputValue == 256) {
            return 258;
        } else if (inputValue == 257) {
            return 259;
        } else if (inputValue == 258) {
            return 260;
        } else if (inputValue == 259) {
            return 261;
        } else if (inputValue == 260) {
            return 262;
        } else if (inputValue == 261) {
            return 263;
        } else if (inputValue == 262) {
            return 264;
        } else if (inputValue == 263) {
            return 265;
        } else if (inputValue == 264) {
            return 266;
        } else if (inputValue == 265) {
            return 267;
        } else if (inputValue == 266) {
            return 268;
        } else if (inputValue == 267) {
            return 269;
        } else if (inputValue == 268) {
            return 270;
        } else if (inputValue == 269) {
            return 271;
        } else if (inputValue == 270) {
            return 272;
        } else if (inputValue == 271) {
            return 273;
        } else if (inputValue == 272) {
            return 274;
        } else if (inputValue == 273) {
            return 275;
        } else if (inputValue == 274) {
            return 276;
        } else if (inputValue == 275) {
            return 277;
        } else if (inputValue == 276) {
            return -1;
        }
        // throw null raises a NullPointerException, so 0, negatives and anything above 276 fail
        // here instead of returning a value; callers must stay within 1..276.
        throw null;
    }

    /**
     * Names priorities 1..4 as Low, Middle, High, Fatal; any other value throws
     * NullPointerException, which priorityToNameSafe avoids by returning the text "null".
     */
    public static String priorityToName(int priority) {
        if (priority == 1) {
            return "Low";
        } else if (priority == 2) {
            return "Middle";
        } else if (priority == 3) {
            return "High";
        } else if (priority == 4) {
            // 4 is the top code; priorityFromName("Fatal") returns it, so the two methods
            // round-trip for 1..4.
            return "Fatal";
        } else {
            // This NullPointerException carries no message naming the bad value.
            throw null;
        }
    }

    /**
     * Names codes 1..7 and returns the text "null" for anything else. Applied to the
     * ChairException codes used in this package, the no-arg constructor's 5 gives GattError, and
     * the tasks' codes 1, 2 and 3 give BleAdapterNotFound, ServiceNotFound and ChairWoirking.
     */
    public static String bleErrorToName(int input) {
        if (input == 1) {
            return "BleAdapterNotFound";
        } else if (input == 2) {
            return "ServiceNotFound";
        } else if (input == 3) {
            return "ChairWoirking";
        } else if (input == 4) {
            return "Timeout";
        } else if (input == 5) {
            return "GattError";
        } else if (input == 6) {
            return "ChaierError";
        } else if (input == 7) {
            return "Unknown";
        } else {
            // Returned for 0, negatives and 8 and above; it is a four-character String, so a
            // caller comparing the result against null will not see a match.
            return "null"; // If input doesn't match any case
        }
    }

    /**
     * Same table as priorityToName, but an unknown priority returns the text "null" instead of
     * throwing, so feeding that result to priorityFromName throws IllegalArgumentException.
     */
    public static String priorityToNameSafe(int priority) {
        if (priority == 1) {
            return "Low";
        } else if (priority == 2) {
            return "Middle";
        } else if (priority == 3) {
            return "High";
        } else if (priority == 4) {
            return "Fatal";
        } else {
            // Returned for every input outside 1..4, including 0 and negatives.
            return "null";
        }
    }

    /**
     * Names codes 1..10 with JSON token kinds, BEGIN_ARRAY through END_DOCUMENT, starting at 1, so
     * 0 and values above 10 give the text "null".
     */
    public static String jsonTokenToName(int status) {
        if (status == 1) {
            return "BEGIN_ARRAY";
        } else if (status == 2) {
            return "END_ARRAY";
        } else if (status == 3) {
            return "BEGIN_OBJECT";
        } else if (status == 4) {
            return "END_OBJECT";
        } else if (status == 5) {
            return "NAME";
        } else if (status == 6) {
            return "STRING";
        } else if (status == 7) {
            return "NUMBER";
        } else if (status == 8) {
            return "BOOLEAN";
        } else if (status == 9) {
            // NULL here is the token name, distinct from the "null" text returned below for an
            // unknown status.
            return "NULL";
        } else if (status == 10) {
            return "END_DOCUMENT";
        } else {
            // Unknown statuses, e.g. 0 or 11, fall through to this text rather than throwing.
            return "null";
        }
    }

    /**
     * Inverse of priorityToName: matching is exact and case-sensitive, so "low" or " Low" is
     * rejected. A null name throws NullPointerException with the message Name is null before any
     * comparison; any other unmatched name throws IllegalArgumentException whose message ends with
     * that name.
     */
    public static int priorityFromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("Low")) {
            return 1;
        } else if (name.equals("Middle")) {
            return 2;
        } else if (name.equals("High")) {
            return 3;
        } else if (name.equals("Fatal")) {
            return 4;
        } else {
            throw new IllegalArgumentException("No enum constant jp.co.bravivex.commons.app.DialogPriority." + name);
        }
    }

    /**
     * Puts four entries into map, pairing each name with the int that comes before it in the
     * parameter list: txAddedToTxStreamName to statusErrorCode, txStateChangedName to
     * statusSuccess, rxStateChangedName to onNotifyEventCode and packetTimeReachedName to
     * onHandshakeCompletedCode. Values are boxed to Integer and existing keys are overwritten; the
     * map is raw, so no key or value type is checked, and a null map throws NullPointerException
     * on the first put.
     */
    public static void putAllEntries(final int statusErrorCode, final HashMap map, final String txAddedToTxStreamName, final int statusSuccess, final String txStateChangedName, final int onNotifyEventCode, final String rxStateChangedName, final int onHandshakeCompletedCode, final String packetTimeReachedName){
        // Order matters only when names repeat: with txStateChangedName equal to
        // txAddedToTxStreamName, the stored value is statusSuccess.
        map.put(txAddedToTxStreamName, statusErrorCode);
        map.put(txStateChangedName, statusSuccess);
        map.put(rxStateChangedName, onNotifyEventCode);
        map.put(packetTimeReachedName, onHandshakeCompletedCode);
    }

}
