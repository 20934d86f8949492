/*
 * Makes the frame post a ProfileEditAction when tapped. setViewModel sets bit 1 and the
 * constructor sets bit 2 for the first bind. When executeBindings sees either bit, it points the
 * single reused ChairClickListener at the current model and installs it on the frame; with a null
 * model, the frame's listener is cleared instead.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import app.base.BaseViewModel;
import app.chair.callback.ProfileEditAction;
import history.MessageViewModel;
import jp.co.melnetro.chairapp.R;
import app.util.ClickGuard;

public final class FrameBindingImpl extends FrameBinding {
	/**
	 * Supplies slots 2 to 4 of a five-slot array; slot 0, the root ConstraintLayout, and slot 1,
	 * the frame, have no entry here.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * Created on first use and then reused; only its viewModel changes between binds.
	 */
	public ChairClickListener clickHandler;
	public long dirtyFlags;

	static {
		viewIds.put((R.id.text_view_guide), 2);
		viewIds.put((R.id.cell_message), 3);
		viewIds.put((R.id.space_middle), 4);
	}

	public FrameBindingImpl(View view) {
		this(view, ViewDataBinding.k(null, view, 5, viewIds));
	}

	private FrameBindingImpl(View view, Object[] bindings) {
		super(view, (FrameLayout) bindings[1]);
		View cellMessage = (TextView) bindings[3];
		View SpaceMiddle = (Space) bindings[4];
		View textViewGuide = (TextView) bindings[2];
		this.dirtyFlags = -1L;

		this.frame.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized(this) {
			this.dirtyFlags = 2L;
		}
		this.n();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		MessageViewModel viewModel = null;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		ChairClickListener clickHandler = null;
		viewModel = this.viewModel;
		// Mask 3 combines both bits, so the listener is reset on the first bind and on each model
		// change, and at no other time.
		long flags = dirtyFlags & 3L;
		if (flags != 0L && viewModel != null) {
			clickHandler = this.clickHandler;
			if (clickHandler == null) {
				clickHandler = new ChairClickListener();
				this.clickHandler = clickHandler;
			}

			clickHandler.viewModel = viewModel;
		}

		if (flags != 0L) {
			this.frame.setOnClickListener(clickHandler);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * Always false, because this binding registers no observable fields.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void setViewModel(MessageViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 1L;
		}

		this.d(4);
		this.n();
	}

	public static final class ChairClickListener implements View.OnClickListener {
		public MessageViewModel viewModel;

		/**
		 * Throws NullPointerException if its model is null, which executeBindings avoids by
		 * assigning a model before installing the listener. Otherwise, when ClickGuard.canClick
		 * allows the tap, it posts a ProfileEditAction with the model's fragmentName on the
		 * default EventBus.
		 */
		@Override
		public final void onClick(View view) {
			BaseViewModel viewModel = this.viewModel;
			Objects.requireNonNull(viewModel);
			if (ClickGuard.canClick(view)) {
				EventBus.getDefault().post(new ProfileEditAction(viewModel.fragmentName));
			}

		}
	}
}
