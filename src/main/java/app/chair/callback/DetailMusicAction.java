/*
 * Opens the music detail screen in HostActivity for one Music item from the matching activity,
 * when the feature gate is open. Unlike CourseStartAction, it builds its start arguments fresh on
 * each call.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import org.parceler.Parcels;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class DetailMusicAction extends ActivityTargetFilter {

    public final Music music;

    public DetailMusicAction(Music music,  String targetActivityName) {
        super(targetActivityName);
        this.music = music;
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> activity) {
        if (super.isOtherActivity(activity)) {
            return false;
        }
        if (!FeatureGate.isOpen()) {
            return false;
        }

        Intent intent = new Intent(activity, HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.detail_music);
        intent.putExtra("root_fragment_id", R.id.detailMusicFragment);

        // music must be non-null here because its title is read. The title and the
        // Parceler-wrapped Music become the start destination arguments.
        Bundle args = new Bundle();
        args.putString("title", music.getTitle());
        args.putParcelable("Music", Parcels.wrap(music));

        intent.putExtra("start_destination_args", args);
        // Request code 1 is also used by the other HostActivity launches in this package.
        activity.launchIntent(intent, 1);
        return true;
    }
}
