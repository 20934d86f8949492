/*
 * Response holder for a list of scene category courses; its only constructor takes that list, so
 * no empty instance can be built, and Lombok supplies accessors plus equals and hashCode over the
 * field.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class SceneCoursesGetResponse {

    @Setter
    @Getter
    public List<SceneCategoryCourse> scenes;

    public SceneCoursesGetResponse(List<SceneCategoryCourse> scenes) {
        this.scenes = scenes;
    }

    @Override
    public String toString() {
        return "SceneCoursesGetResponse(" + "scenes=" + getScenes() + ")";
    }
}
