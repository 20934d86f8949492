/*
 * Fills a list row from a ListItem's plain fields. setViewModel sets bit 1 and the constructor
 * sets bit 2. On either bit, executeBindings writes the two texts, the line limit, the text color
 * and the icon visibility. The item's fields are not watched, so later changes to them need
 * another setViewModel call before they appear.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;
import app.chair.model.ListItem;

public final class TextRowBindingImpl extends TextRowBinding {
	/**
	 * Only the divider has an id entry, at slot 4; slot 0 is the root, and slots 1 to 3 feed the
	 * subtitle, title and icon fields.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIds.put((R.id.divider), 4);
	}

	public TextRowBindingImpl(View view) {
		this(view, ViewDataBinding.k(null, view, 5, viewIds));
	}

	private TextRowBindingImpl(View view, Object[] bindings) {
		super(view, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
		View divider = (View) bindings[4];
		this.dirtyFlags = -1L;

		this.icon.setTag(null);
		this.title.setTag(null);
		this.subtitle.setTag(null);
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
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		ListItem viewModel = this.viewModel;
		String description = null;
		int iconVisibility = 0;
		long flags = dirtyFlags & 3L;
		String titleText;
		int maxLines;
		int descriptionColor;
		if (flags != 0L) {
			boolean link;
			boolean descriptionError;
			// A null item gives null texts, maxLines 0, no error and no link, which hides the icon
			// and selects the secondary color.
			if (viewModel != null) {
				description = viewModel.description;
				titleText = viewModel.title;
				maxLines = viewModel.maxLines;
				link = viewModel.link;
				descriptionError = viewModel.descriptionError;
			} else {
				titleText = null;
				descriptionError = false;
				maxLines = 0;
				link = false;
			}

			if (flags != 0L) {
				dirtyFlags |= link ? 8L : 4L;
			}

			if ((dirtyFlags & 3L) != 0L) {
				dirtyFlags |= descriptionError ? 32L : 16L;
			}

			// iconVisibility starts at 0, which is View.VISIBLE, so the icon shows only for link
			// items and is GONE otherwise.
			if (!link) {
				iconVisibility = View.GONE;
			}

			Context context;
			int colorId;
			// For example, descriptionError true resolves R.color.validation_text and false
			// resolves R.color.secondary_text; either is turned into a color value by
			// ContextCompat.getColor.
			if (descriptionError) {
				context = this.m.getContext();
				colorId = R.color.validation_text;
			} else {
				context = this.m.getContext();
				colorId = R.color.secondary_text;
			}

			descriptionColor = androidx.core.content.ContextCompat.getColor(context, colorId);
		} else {
			titleText = null;
			descriptionColor = 0;
			maxLines = 0;
		}

		if ((dirtyFlags & 3L) != 0L) {
			this.icon.setVisibility(iconVisibility);
			q0.g_2.b(this.title, description);
			this.title.setTextColor(descriptionColor);
			this.subtitle.setMaxLines(maxLines);
			q0.g_2.b(this.subtitle, titleText);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * Always false; this binding registers no observable fields.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Bit 1 falls in mask 3, so every view of the row is rewritten for each new item, even if only
	 * one value differs.
	 */
	@Override
	public final void setViewModel(ListItem viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 1L;
		}

		this.d(1);
		this.n();
	}
}
