/*
 * Response holder for a list of course headers under recommendedCourses, built empty or with the
 * list; Lombok supplies accessors and field-based equals and hashCode, and toString prints the
 * list through its getter, showing null when unset.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.ArrayList;

import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class RecommendedCoursesGetResponse {

    @Setter
    @Getter
    public ArrayList<CourseHeader> recommendedCourses;

    public RecommendedCoursesGetResponse() {
    }

    public RecommendedCoursesGetResponse(ArrayList<CourseHeader> recommendedCourses) {
        this.recommendedCourses = recommendedCourses;
    }

    @Override
    public String toString() {
        return "RecommendedCoursesGetResponse(" + "recommendedCourses=" + getRecommendedCourses() + ")";
    }
}
