/*
 * Connects a ForgotPasswordViewModel to the code input, its error layout, the send frame and the
 * receive-code link. setViewModel and onFieldChange only set bits in dirtyFlags. executeBindings
 * later swaps that word for zero under the lock and refreshes just the views whose bits are set.
 * Typing flows back through the Observer into viewModel.accountName. A tap on the frame posts
 * events and sends the account name in a reset request whose disposable joins
 * viewModel.disposables. Taps do nothing until a view model has been set, because the listeners
 * are created only once one is present.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.l_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AuthCodePasswordResetPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.bravivex.commons.widget.UnderLineTextView;
import app.chair.callback.HelpNavigationAction;
import app.chair.callback.OpenDetailScreenAction;
import app.callbacks.DispatchCallback2;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.viewmodel.course.ForgotPasswordViewModel;
import app.viewmodel.course.ResponseHandler;
import app.event.ItemDetailEvent;
import app.util.ClickGuard;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public final class AuthCodeBindingImpl extends AuthCodeBinding {
	/**
	 * Supplies slots 5 to 9 of the ten-slot bindings array from these ids; the root at slot 0 and
	 * slots 1 to 4 have no entry here.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();
	public InverseBindingListener codeTextWatcher;
	public ReceiveCodeClickListener receiveClickListener;
	public SendCodeClickListener sendClickListener;
	/**
	 * Bits of pending work: 1 means accountName changed, 2 means accountNameError changed, 4 means
	 * a new view model, and 8 means the first bind. Outside the constructor it is read and written
	 * only under synchronized(this).
	 */
	public long dirtyFlags;

	static {
		viewIds.put((R.id.cell_header_auth_code), 5);
		viewIds.put((R.id.cell_auth_code), 6);
		viewIds.put((R.id.divider_auth_code), 7);
		viewIds.put((R.id.space_middle), 8);
		viewIds.put((R.id.text_view_middle), 9);
	}

	public AuthCodeBindingImpl(View view) {
		this(view, ViewDataBinding.k(null, view, 10, viewIds));
	}

	private AuthCodeBindingImpl(View view, Object[] bindings) {
		super(view, (FrameLayout) bindings[4], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (UnderLineTextView) bindings[3]);
		View cellAuthCode = (FrameLayout) bindings[6];
		View cellHeaderAuthCode = (TextView) bindings[5];
		View dividerAuthCode = (View) bindings[7];
		View SpaceMiddle = (Space) bindings[8];
		View textViewMiddle = (TextView) bindings[9];
		this.codeTextWatcher = new Observer();
		this.dirtyFlags = -1L;

		this.frame.setTag(null);
		this.codeInput.setTag(null);
		this.codeLayout.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.receiveCodeLink.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Only the first-bind bit is set, so the first executeBindings run attaches the text
			// watcher and, because masks 12, 13 and 14 all include 8, also sets the listeners, the
			// text and the error.
			this.dirtyFlags = 8L;
		}
		this.n();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		ForgotPasswordViewModel viewModel = null;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		String accountNameError = null;
		viewModel = this.viewModel;
		// 15 covers all four bits; when none are set, nothing below is computed and every local
		// stays null.
		long flags = dirtyFlags & 15L;
		l_2 accountName;
		String accountNameText = null;
		SendCodeClickListener sendClickListener = null;
		ReceiveCodeClickListener receiveClickListener = null;
		if (flags != 0L) {
			// Mask 13 (bits 1, 4, 8) refreshes the input text when the field itself changed, when
			// the view model was replaced, or on the first bind; a change only to accountNameError
			// (bit 2) skips it.
			if ((dirtyFlags & 13L) != 0L) {
				if (viewModel != null) {
					accountName = viewModel.accountName;
				} else {
					accountName = null;
				}

				this.q(0, accountName);
				if (accountName != null) {
					accountNameText = (String) accountName.j;
				}
			}

			// Mask 12 (bits 4, 8) rebuilds the click listeners only for a new view model or the
			// first bind. The listener objects are reused and just repointed. With a null view
			// model both stay null, so the setOnClickListener calls below clear any earlier
			// listeners.
			if ((dirtyFlags & 12L) != 0L && viewModel != null) {
				sendClickListener = this.sendClickListener;
				if (sendClickListener == null) {
					sendClickListener = new SendCodeClickListener();
					this.sendClickListener = sendClickListener;
				}

				sendClickListener.viewModel = viewModel;
				receiveClickListener = this.receiveClickListener;
				if (receiveClickListener == null) {
					receiveClickListener = new ReceiveCodeClickListener();
					this.receiveClickListener = receiveClickListener;
				}

				receiveClickListener.viewModel = viewModel;
			}

			// Mask 14 (bits 2, 4, 8). For example, an accountNameError change sets only bit 2: 2 &
			// 13 = 0 and 2 & 12 = 0, so only this block runs, followed only by setError.
			if ((dirtyFlags & 14L) != 0L) {
				if (viewModel != null) {
					accountName = viewModel.accountNameError;
				} else {
					accountName = null;
				}

				this.q(1, accountName);
				if (accountName != null) {
					accountNameError = (String) accountName.j;
				}
			}
		}

		if ((dirtyFlags & 12L) != 0L) {
			this.frame.setOnClickListener(sendClickListener);
			this.receiveCodeLink.setOnClickListener(receiveClickListener);
		}

		if ((dirtyFlags & 13L) != 0L) {
			q0.g_2.b(this.codeInput, accountNameText);
		}

		// Bit 8 is set only in the constructor, so the inverse listener is attached on the first
		// bind and never again.
		if ((dirtyFlags & 8L) != 0L) {
			q0.g_2.c(this.codeInput, this.codeTextWatcher);
		}

		if ((dirtyFlags & 14L) != 0L) {
			// A null value, which arises when the view model or its error field is missing, clears
			// the error shown on the layout.
			this.codeLayout.setError(accountNameError);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void setViewModel(ForgotPasswordViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// Bit 4 is in every mask of executeBindings, so a new model refreshes the text, the
			// error and the listeners, but does not attach the text watcher again.
			this.dirtyFlags |= 4L;
		}

		this.d(4);
		this.n();
	}

	/**
	 * Field id 0 is the slot used for accountName in q(0, ...), and id 1 is the slot for
	 * accountNameError in q(1, ...). A property id of 0 sets bit 1 or bit 2 and returns true.
	 * Other property ids, including those reaching case 1 and falling through to default, and any
	 * other field id return false and leave the flags untouched.
	 */
	@Override
	public final boolean onFieldChange(int id, Object object, int propId) {
		boolean wasWatchersAdded = false;
		l_2 observableField;
		switch (id) {
			case 0:
				observableField = (l_2) object;
				if (propId == 0) {
					synchronized(this) {
						this.dirtyFlags |= 1L;
					}

					wasWatchersAdded = true;
				}

				return wasWatchersAdded;
			case 1:
				observableField = (l_2) object;
				if (propId == 0) {
					synchronized(this) {
						this.dirtyFlags |= 2L;
					}

					wasWatchersAdded = true;
					return wasWatchersAdded;
				}
			default:
				return wasWatchersAdded;
		}
	}

	/** Writes the text typed into the code input back to the view model. */
	private final class Observer implements InverseBindingListener {

		/**
		 * The edit is dropped while there is no view model or no accountName field.
		 */
		@Override
		public final void onChange() {
			String accountName = q0.g_2.a(AuthCodeBindingImpl.this.codeInput);
			ForgotPasswordViewModel viewModel = AuthCodeBindingImpl.this.viewModel;
			if (viewModel != null) {
				l_2<String> field = viewModel.accountName;
				if (field != null) {
					field.e(accountName);
				}
			}

		}
	}

	public static final class ReceiveCodeClickListener implements View.OnClickListener {
		public ForgotPasswordViewModel viewModel;

		/**
		 * Throws NullPointerException if its model is null; executeBindings avoids this by
		 * assigning a model before installing the listener. When ClickGuard.canClick allows the
		 * tap, it posts an ItemDetailEvent on the default EventBus carrying the
		 * not_receive_auth_code_url string and the model's fragmentName.
		 */
		@Override
		public final void onClick(View view) {
			ForgotPasswordViewModel viewModel = this.viewModel;
			Objects.requireNonNull(viewModel);
			if (ClickGuard.canClick(view)) {
				EventBus.getDefault().post(new ItemDetailEvent(viewModel.context.getString(R.string.not_receive_auth_code_url), viewModel.fragmentName));
			}

		}
	}

	public static final class SendCodeClickListener implements View.OnClickListener {
		public ForgotPasswordViewModel viewModel;

		/**
		 * Runs only when ClickGuard.canClick(view) returns true. It clears accountNameError to an
		 * empty string, then reads accountName and posts two events. It then issues the reset
		 * request on the io scheduler, with results delivered on the Android main thread.
		 */
		@Override
		public final void onClick(View view) {
			ForgotPasswordViewModel viewModel = this.viewModel;
			Objects.requireNonNull(viewModel);
			if (ClickGuard.canClick(view)) {
				EventBus.getDefault().post(new HelpNavigationAction(viewModel.activityName, 0));
				viewModel.accountNameError.e("");
				String accountName = viewModel.accountName.j;
				EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
				IChairApi api = ChairService.getInterface();
				CompositeDisposable disposables = viewModel.disposables;
				Observable request = api.sendAuthCodePasswordRerset(new AuthCodePasswordResetPostRequest(accountName)).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
				ResponseHandler responseHandler = new ResponseHandler(viewModel, accountName, view, 0);
				DispatchCallback2 dispatchCallback = new DispatchCallback2(viewModel, 6);
				// The subscribe arguments follow RxJava's next, error, complete order.
				// ResponseHandler receives the response together with the account name and the
				// tapped view, DispatchCallback2 receives failures, and AuthCodeErrorHandler runs
				// on completion. Adding the disposable to viewModel.disposables lets that
				// container dispose the request.
				disposables.add(request.subscribe(responseHandler, dispatchCallback, new AuthCodeErrorHandler(viewModel.disposables, 0)));
			}

		}
	}
}
