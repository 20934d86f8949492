/*
 * Response holder for a list of course headers under rankingCourses, built empty or with the list;
 * Lombok supplies accessors and field-based equals and hashCode, and toString prints the list
 * through its getter, showing null when unset.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.ArrayList;

import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class RankingCoursesGetResponse {

    @Setter
    @Getter
    public ArrayList<CourseHeader> rankingCourses;

    public RankingCoursesGetResponse() {
    }

    public RankingCoursesGetResponse(ArrayList<CourseHeader> rankingCourses) {
        this.rankingCourses = rankingCourses;
    }

    @Override
    public String toString() {
        return "RankingCoursesGetResponse(" + "rankingCourses=" + getRankingCourses() + ")";
    }
}
