package app.callbacks;

import android.view.MenuItem;
import android.view.View;

import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.binding.MainActivityBinding;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ManualsGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.MusicsGetResponse;
import java.util.Calendar;
import app.course2.MusicViewModel;
import jp.co.melnetro.chairapp.model.entity.Manual;
import app.chair.model.ListItem;
import app.settings.ManualViewModel;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import retrofit2.Response;
import app.dialog.BaseBindingActivity;
import app.course.DeviceConnectViewModel;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.MainActivity;

import jp.co.melnetro.chairapp.view.setting.BodyInformationFragment;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class ConnectErrorAction implements AppBarConfiguration.OnNavigateUpListener, TabLayoutMediator.TabConfigurationStrategy,
        NavigationBarView.OnItemSelectedListener, Consumer<Object>, Action {
    public final Object target;
    public final int kind;

    public ConnectErrorAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 11: up on a top-level destination closes the activity.
     */
    @Override
    public boolean onNavigateUp() {
        ((BaseBindingActivity<?>) target).finish();
        return true;
    }

    /**
     * Kind 2: a bottom navigation item shows its section; the section left is told it is hidden
     * and the one shown that it is shown.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) target;
        MainActivityBinding binding = activity.binding;
        int[] itemIds = {R.id.homeFragment, R.id.distributionFragment, R.id.sceneFragment, R.id.musicFragment};
        int[] hostIds = {R.id.fragment_home_nav_host, R.id.fragment_distribution_nav_host, R.id.fragment_scene_nav_host, R.id.fragment_music_nav_host};
        View[] sections = {binding.homeFrame, binding.distributionFrame, binding.sceneFrame, binding.musicFrame};
        activity.lastItemId = activity.currentItemId;
        activity.currentItemId = item.getItemId();
        for (int i = 0; i < itemIds.length; i++) {
            boolean shown = itemIds[i] == activity.currentItemId;
            sections[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (itemIds[i] == activity.lastItemId && !shown) {
                activity.pauseCurrentFragment(hostIds[i]);
            }
            if (shown) {
                activity.resumeCurrentFragment(hostIds[i]);
            }
        }
        return true;
    }

    /**
     * Kind 3: the body information tabs take their titles from the fragment.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((BodyInformationFragment) target).tabTitles[position]);
    }

    /**
     * Kind 7: the course the chair started, looked up by its chair course id; target keeps its id
     * for the history posted on completion (0 when none was found). Kind 4: the paired chair's
     * distribution course could not be loaded; the pairing ends in the network error. Kinds 8
     * (musics) and 10 (manuals) show a list the server sent.
     */
    @Override
    public void accept(Object value) {
        if (kind == 4) {
            DeviceConnectViewModel viewModel = (DeviceConnectViewModel) target;
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_network_connection), 1107, viewModel.fragmentName));
            return;
        }
        Response<?> response = (Response<?>) value;
        if (kind == 10) {
            showManuals((ManualViewModel) target, response);
            return;
        }
        if (kind == 8) {
            showMusics((MusicViewModel) target, response);
            return;
        }
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            ((AtomicInteger) target).set(((CourseGetResponse) response.body()).getCourseId());
        }
    }

    /**
     * Kind 10: the chair model's manuals, one row each opening its page; a failure leaves the list
     * as it was and shows the "no help" label.
     */
    private static void showManuals(ManualViewModel viewModel, Response<?> response) {
        viewModel.loading.set(false);
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            viewModel.manuals.clear();
            for (Manual manual : ((ManualsGetResponse) response.body()).getManuals()) {
                viewModel.manuals.add(new ListItem(manual.getItemName(), manual.getItemUrl()));
            }
            viewModel.failed.set(false);
            return;
        }
        viewModel.failed.set(true);
    }

    /**
     * Kind 8: the server's musics fill the music list, and the day of the month they were loaded on
     * is kept; a failure shows the session or server error.
     */
    private static void showMusics(MusicViewModel viewModel, Response<?> response) {
        viewModel.isMusicLoading.set(false);
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            viewModel.musicList.clear();
            viewModel.musicList.addAll(((MusicsGetResponse) response.body()).getMusics());
            viewModel.loadedDay = Calendar.getInstance().get(Calendar.DATE);
            return;
        }
        AccountLoadedHandler.reportFailure(viewModel, response);
    }

    /**
     * Kind 6: a request has completed; the view model's subscriptions held in target are cleared.
     */
    @Override
    public void run() {
        ((CompositeDisposable) target).clear();
    }
}
