/*
 * Builds the course start screen's arguments once in the constructor, from a title and a course
 * detail wrapped by Parcels, and acts on them when a fragment is offered. A fragment flagged by
 * the inherited check is passed over with false. Any other fragment launches HostActivity on the
 * course_start graph, rooted at courseStartFragment, with those arguments, and the call returns
 * true.
 */
package action;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import org.parceler.Parcels;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.view.common.HostActivity;

/**
 * The body map's course is known: the body map screen opens the course start screen with it and
 * waits for its result (1100).
 */
public final class BodyMapResultAction extends FragmentTargetFilter {

    public final Bundle arguments;

    public BodyMapResultAction(String title, CourseDetail courseDetail, String targetFragmentName) {
        super(targetFragmentName);
        this.arguments = new Bundle();
        this.arguments.putString("title", title);
        this.arguments.putParcelable("CourseDetail", Parcels.wrap(courseDetail));
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // Inverts the inherited result, so a flagged fragment gets false and nothing is launched.
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        Intent intent = new Intent(fragment.requireContext(), HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.course_start);
        intent.putExtra("root_fragment_id", R.id.courseStartFragment);
        intent.putExtra("start_destination_args", this.arguments);
        // 1100 is the request code the course start screen's result comes back with.
        fragment.launchIntent(intent, 1100);
        return true;
    }
}
