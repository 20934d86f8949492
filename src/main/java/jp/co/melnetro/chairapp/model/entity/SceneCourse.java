/*
 * Holds one course's ids, name, texts, color and isLast flag as public fields, which
 * SceneCourse$$Parcelable reads and writes directly, using the no-arg constructor to create
 * instances.
 */
package jp.co.melnetro.chairapp.model.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
@AllArgsConstructor
public class SceneCourse {

    public int courseId;
    public int courseTypeId;
    public String courseName;
    public String scene2Text;
    public String scene2Guide;
    public String scene2Color;
    public boolean isLast;

    /**
     * 初期化コンストラクタ
     */
    public SceneCourse() {
        super();
    }

    public boolean canEqual(Object o) {
        return o instanceof SceneCourse;
    }
}
