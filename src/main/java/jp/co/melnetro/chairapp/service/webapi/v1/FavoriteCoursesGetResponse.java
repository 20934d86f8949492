package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.FavoriteCourse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * お気に入りコース取得応答データ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class FavoriteCoursesGetResponse {
    /** お気に入りコース情報のリスト */
    public List<FavoriteCourse> favoriteCourses;
}
