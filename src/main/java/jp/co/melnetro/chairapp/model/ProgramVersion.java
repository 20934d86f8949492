/*
 * Holds a two-part program version as numbers, as a display string and as one int that can be
 * compared. It is built either from the two numbers or by parsing a dotted string.
 */
package jp.co.melnetro.chairapp.model;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class ProgramVersion {
    public int major;
    public int minor;
    public String version;
    // Major in the upper 16 bits, minor in the lower bits, so versions compare as plain ints
    public int versionInt;

    public ProgramVersion() {
    }

    public ProgramVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
        // Each part is zero-padded to at least two digits using the default locale, so (1, 5)
        // gives "01.05".
        this.version = String.format(Locale.getDefault(), "%02d.%02d", major, minor);
        // For example, (1, 5) gives 65536 + 5 = 65541.
        this.versionInt = (major << 16) + minor;
    }

    public ProgramVersion(String version) {
        this.version = version;
        // The string must have at least two dot-separated numeric parts. "2.10" gives major 2,
        // minor 10 and versionInt 131082. Parts after the second are ignored, and a missing or
        // non-numeric part throws.
        String[] params = version.split("\\.");
        this.major = Integer.parseInt(params[0]);
        this.minor = Integer.parseInt(params[1]);
        this.versionInt = (major << 16) + minor;
    }

    public int getVersionInt() {
        return versionInt;
    }

    @Override
    public String toString() {
        return version;
    }
}
