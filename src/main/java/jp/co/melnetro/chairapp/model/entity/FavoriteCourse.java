/*
 * Holds one favourited course's ID, name, history ID and favourite time as public fields for the
 * Parcelable wrapper, with accessors and equality supplied by Lombok.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.Date;

import lombok.Data;

import org.parceler.Parcel;

/**
 * お気に入りコースEntityモデルクラスです.
 */
@Data
@Parcel
public class FavoriteCourse {

    /** コースID. */
    public int courseId;

    /** コース名. */
    public String courseName;

    /** 履歴ID. */
    public long historyId;

    /** お気に入り登録日時. */
    public Date favoritedAt;

    public boolean canEqual(Object o) {
        return o instanceof FavoriteCourse;
    }

}
