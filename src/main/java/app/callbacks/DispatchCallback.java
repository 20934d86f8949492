package app.callbacks;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import app.chair.callback.DismissDialogAction;
import app.chair.callback.HelpNavigationAction;
import app.chair.callback.ShowRemoteGuideAction;
import app.course.CourseViewModel;
import app.course.DeviceConnectViewModel;
import jp.co.melnetro.chairapp.service.webapi.v1.DefaultCustomizeGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import util.ChairUtils;
import io.reactivex.functions.Consumer;
import retrofit2.Response;
import app.chair.callback.InformationNavigationAction;
import app.chair.callback.SyncCompleteAction;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryDeleteViewModel;
import app.message.ConfirmDialogEvent;
import io.reactivex.functions.Action;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;

/**
 * Kind 2: the connection screen's drawer. Without a chair only logout, help and app information
 * lead anywhere; the drawer is closed first for every item. Kind 4: the distribution course the
 * paired chair holds is known to the server; the connection is complete and its dialog closes.
 */
public final class DispatchCallback implements NavigationView.OnNavigationItemSelectedListener, Consumer<Object>, Action {
    public final Object target;
    public final int kind;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 2: the connection screen's drawer. Without a chair only logout, help and app information
     * lead anywhere; the drawer is closed first for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ConnectionActivity activity = (ConnectionActivity) this.target;
        activity.closeDrawerIfOpen();
        String name = ConnectionActivity.class.getCanonicalName();
        int id = item.getItemId();
        if (id == R.id.nav_logout) {
            EventBus.getDefault().post(new ConfirmDialogEvent(activity.getString(R.string.action_confirm), activity.getString(R.string.message_logout), name));
        } else if (id == R.id.nav_help) {
            EventBus.getDefault().post(new HelpNavigationAction(name, 1));
        } else if (id == R.id.nav_app_information) {
            EventBus.getDefault().post(new InformationNavigationAction(name, 0));
        }
        return false;
    }

    @Override
    public final void accept(Object result) {
        if (kind == 3) {
            acceptCustomizeConfigs((CourseViewModel) this.target, (Response<?>) result);
            return;
        }
        DeviceConnectViewModel viewModel = (DeviceConnectViewModel) this.target;
        if (((Response<?>) result).isSuccessful()) {
            viewModel.chairDevice.setLastConnectionDate(new Date());
        }
        EventBus.getDefault().post(new ShowRemoteGuideAction(viewModel.context.getString(R.string.progress_status_connected), viewModel.fragmentName));
    }

    /**
     * Kind 3: the model's default customize configs for the custom-select screen's start. The five
     * part levels set there (kept offset by 2) shift the course's customize data through the
     * configs' discerning selections, and the course transfer connects to the chair; a failure is
     * reported as the other web API answers are.
     */
    static void acceptCustomizeConfigs(CourseViewModel vm, Response<?> response) {
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            vm.configs = ((DefaultCustomizeGetResponse) response.body()).getDefaultCustomize();
            vm.customize = vm.course.getDefaultCustomize().makeDefaultCustomize(vm.configs, new int[]{
                    ChairUtils.valueOrDefault(vm.shoulderLevel, 2) - 2, ChairUtils.valueOrDefault(vm.armLevel, 2) - 2,
                    ChairUtils.valueOrDefault(vm.waistLevel, 2) - 2, ChairUtils.valueOrDefault(vm.buttocksLevel, 2) - 2,
                    ChairUtils.valueOrDefault(vm.legLevel, 2) - 2});
            vm.pendingCount = 3;
            vm.transferDone = false;
            vm.bleManager.connect(vm.device.getBleDevice(), vm.transferCallback);
            return;
        }
        AccountLoadedHandler.reportFailure(vm, response);
    }

    /**
     * Kinds 6 and 7: one request of a favourite-removal or history-deletion queue has completed.
     * The next queued row is sent; after the last one the progress dialog closes.
     */
    @Override
    public void run() {
        switch (kind) {
            case 6: {
                FavoriteToggleViewModel vm = (FavoriteToggleViewModel) target;
                if (!vm.isPending) {
                    return;
                }
                if (!vm.pendingRequests.isEmpty()) {
                    vm.toggleFavorite(vm.pendingRequests.pop());
                    return;
                }
                vm.isPending = false;
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                if (vm.isSyncing) {
                    vm.isSyncing = false;
                    EventBus.getDefault().post(new SyncCompleteAction());
                }
                return;
            }
            case 7: {
                HistoryDeleteViewModel vm = (HistoryDeleteViewModel) target;
                if (!vm.deleteInFlight) {
                    return;
                }
                if (!vm.pendingRequests.isEmpty()) {
                    vm.deleteHistory(vm.pendingRequests.pop());
                    return;
                }
                vm.deleteInFlight = false;
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                return;
            }
        }
    }
}
