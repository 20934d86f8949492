/*
 * Launches the course start screen in HostActivity from the matching activity when the feature
 * gate is open. The title and course detail are packed into a Bundle once, at construction. That
 * same Bundle is passed as the start destination's arguments on every launch.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import org.parceler.Parcels;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class CourseStartAction extends ActivityTargetFilter {

    /**
     * Built once and reused. The CourseDetail is wrapped with Parceler under the key CourseDetail,
     * so the reader must unwrap it with Parcels.unwrap.
     */
    public final Bundle arguments;

    public CourseStartAction(String title, CourseDetail courseDetail, String targetActivityName) {
        super(targetActivityName);
        this.arguments = new Bundle();
        this.arguments.putString("title", title);
        this.arguments.putParcelable("CourseDetail", Parcels.wrap(courseDetail));
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> baseBindingActivity) {
        if (super.isOtherActivity(baseBindingActivity)) {
            return false;
        }
        // With the gate closed it returns false, just as for a non-matching activity.
        if (!FeatureGate.isOpen()) {
            return false;
        }

        Intent intent = new Intent(baseBindingActivity, HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.course_start);
        intent.putExtra("root_fragment_id", R.id.courseStartFragment);
        intent.putExtra("start_destination_args", this.arguments);

        baseBindingActivity.launchIntent(intent, 1);
        return true;
    }
}
