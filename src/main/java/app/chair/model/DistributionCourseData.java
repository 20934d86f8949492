/*
 * Reads a course file from the app's private files and splits it into comma-separated records
 * whose field counts are checked. The constructor walks the lines once as a state machine over
 * Section: a course id line, a totals line, an actuator settings line and an air settings line,
 * then as many mecha rows and air rows as the totals line declares. Fields are kept as raw
 * strings. A wrong field count, too few data lines or too many data lines ends construction with
 * an IOException.
 */
package app.chair.model;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import lombok.Data;

@Data
public final class DistributionCourseData {
    public enum Section {
        CourseId, TotalSettings, ActuatorSettings, AirSettings, MechaList, AirList, End
    }
    @NonNull
    private Section section = Section.CourseId;

    @NonNull public String[] sectionCourseId;
    @NonNull public String[] sectionTotalSettings;
    @NonNull public String[] sectionActuatorSettings;
    @NonNull public String[] sectionAirSettings;
    /**
     * Rows are added in file order. When the declared mecha count is positive, a successful parse
     * leaves exactly that many entries; otherwise the list stays empty.
     */
    @NonNull public ArrayList<String[]> sectionMechaList = new ArrayList<>();
    @NonNull public ArrayList<String[]> sectionAirList = new ArrayList<>();
    public int mechaPosition;
    public int airPosition;

    public DistributionCourseData(@NonNull Context context, @NonNull String fileName)
            throws IOException {
        String line;
        BufferedReader reader = null;
        try {
            int mechaLength = 0;
            int airLength = 0;
            int mechaIndex = 0;
            int airIndex = 0;
            // openFileInput looks in the app's private files directory and throws
            // FileNotFoundException, which is an IOException, when no file has that name.
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
            while ((line = reader.readLine()) != null) {
                if (line.length() <= 0 || line.startsWith("#")) {
                    continue;
                }
                // "#" 以降はコメントとして扱う
                if (line.contains("#")) {
                    line = line.substring(0, line.indexOf("#")).trim();
                }
                // A line with only whitespace, or only whitespace before "#", is skipped here.
                if (line.trim().length() <= 0) {
                    continue;
                }
                if (this.section == Section.CourseId) {
                    // String.split drops trailing empty fields, so a line such as "a,," counts as
                    // one field.
                    String[] splitted = line.split(",");
                    if (splitted.length != 1) {
                        throw new IOException("error: course id section length.");
                    }
                    this.sectionCourseId = splitted;
                    this.section = Section.TotalSettings;
                } else if (this.section == Section.TotalSettings) {
                    String[] splitted = line.split(",");
                    if (splitted.length != 4) {
                        throw new IOException("error: total settings section length.");
                    }
                    // The counts are hexadecimal: "0A" gives 10 mecha rows and "03" gives 3 air
                    // rows. A non-hex value throws NumberFormatException, which is not an
                    // IOException. Lines without "#" are not trimmed, so a count field with
                    // surrounding spaces also throws here.
                    mechaLength = Integer.parseInt(splitted[2], 16);
                    airLength = Integer.parseInt(splitted[3], 16);
                    this.sectionTotalSettings = splitted;
                    this.section = Section.ActuatorSettings;
                } else if (this.section == Section.ActuatorSettings) {
                    String[] splitted = line.split(",");
                    if (splitted.length != 3) {
                        throw new IOException("error: actuator settings section length.");
                    }
                    this.sectionActuatorSettings = splitted;
                    this.section = Section.AirSettings;
                } else if (this.section == Section.AirSettings) {
                    String[] splitted = line.split(",");
                    if (splitted.length != 9) {
                        throw new IOException("error: air settings section length.");
                    }
                    this.sectionAirSettings = splitted;
                    // A count of zero or less skips its list; when both counts are at most zero,
                    // the file must end after this line.
                    if(mechaLength > 0){
                        this.section = Section.MechaList;
                    }else if(airLength > 0){
                        this.section = Section.AirList;
                    }else{
                        this.section = Section.End;
                    }
                } else if (this.section== Section.MechaList) {
                    String[] splitted = line.split(",");
                    if (splitted.length != 7) {
                        throw new IOException("error: mecha list section length.");
                    }
                    this.sectionMechaList.add(splitted);
                    mechaIndex++;
                    // Equality is enough here because the index starts at 0 and rises by one per
                    // row, and this section is entered only when the count is positive.
                    if(mechaLength == mechaIndex){
                        if(airLength > 0){
                            this.section = Section.AirList;
                        }else{
                            this.section = Section.End;
                        }
                    }
                } else if (this.section == Section.AirList) {
                    String[] splitted = line.split(",");
                    if (splitted.length != 4) {
                        throw new IOException("error: air list section length.");
                    }
                    this.sectionAirList.add(splitted);
                    airIndex++;
                    if(airLength == airIndex){
                        this.section = Section.End;
                    }
                } else if (this.section == Section.End) {
                    // Any data line after the last expected row is rejected, so trailing
                    // non-comment content fails the whole file.
                    throw new IOException("overrun");
                }
            }
            // Reaching end of file early, for example after 2 of 3 declared air rows, is also an
            // error.
            if (this.section != Section.End) {
                throw new IOException("not enough data");
            }
        }
        finally{
            // The reader is closed whether parsing succeeds or throws. A failure while closing is
            // only printed, so it cannot replace the parse exception.
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
/*
 * ファイルフォーマット ("," 区切り、"#" 以降はコメント)
 *
 * 1行目: コースID (1項目)
 *
 * 2行目: 合計データ (4項目)
 * 3:機械モータ数 16進数
 * 4:空気モータ数 16進数
 *
 * 3行目: 機械モータ設定データ (3項目)
 *
 * 4行目: 空気モータ設定データ (9項目)
 *
 * 続いて機械モータ数分の行: 機械モータデータ (7項目)
 *
 * 続いて空気モータ数分の行: 空気モータデータ (4項目)
 */
