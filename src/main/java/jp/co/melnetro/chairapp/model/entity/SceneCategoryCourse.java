/*
 * Holds an id, text, image, color and a list of SceneCourse entries;
 * SceneCategoryCourse$$Parcelable reads and writes these public fields directly and creates
 * instances through the no-arg constructor.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.parceler.Parcel;

/**
 * 施術メニュー1階層目のデータクラス
 *
 */
@Parcel
@Data
@AllArgsConstructor
public class SceneCategoryCourse {

    public long scene1Id;
    public String scene1Text;
    public String scene1Img;
    public String scene1Color;
    public List<SceneCourse> scenes2;

    /**
     * 初期化コンストラクタ
     */
    public SceneCategoryCourse() {
        super();
    }

    public boolean canEqual(Object o) {
        return o instanceof SceneCategoryCourse;
    }

}
