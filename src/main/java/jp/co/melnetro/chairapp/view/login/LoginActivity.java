/*
 * Hosts the login navigation graph under a toolbar with a logo. On each resume it takes any
 * pending ActivityTargetFilter sticky event from the default EventBus and passes this activity to
 * it. When that event is a ConnectionActivityAction, the activity also closes.
 */
package jp.co.melnetro.chairapp.view.login;

import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import app.binding.ToolbarBinding2;
import app.chair.callback.ConnectionActivityAction;
import org.greenrobot.eventbus.EventBus;
import jp.co.melnetro.chairapp.R;

/**
 * ログイン画面のアクティビティ
 */
public class LoginActivity extends BaseBindingActivity<ToolbarBinding2> {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// layoutId is assigned before super.onCreate, and binding.toolbar is used only after that
		// call.
		layoutId = R.layout.login_activity;
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.not_move);
		setSupportActionBar(binding.toolbar);
		binding.toolbar.setLogo(R.drawable.ic_menu_company_logo);
		setupNavigation(R.navigation.login, null);
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventBus eventBus = EventBus.getDefault();
		Object event;
		// 保留されているスティッキーイベントを取り出して削除する
		synchronized (eventBus) {
			event = eventBus.removeStickyEvent(ActivityTargetFilter.class);
		}
		// A null event means none was pending; because the event was removed, a later resume does
		// not handle it again.
		ActivityTargetFilter filter = (ActivityTargetFilter) event;
		if (filter != null) {
			filter.isOtherActivity(this);
			if (filter instanceof ConnectionActivityAction) {
				finish();
			}
		}
	}
}
