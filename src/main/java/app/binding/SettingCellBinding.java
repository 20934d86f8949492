/*
 * Shows one settings row from a ListItem: checkbox state, link icon, two texts and a
 * status-dependent text color. setData raises bit 1 and the constructor bit 2. e() consumes either
 * and rereads every field of the item, then writes all views in one pass. Values flow only from
 * the item to the views; the checkbox state is never read back.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import androidx.core.content.ContextCompat;
import jp.co.melnetro.chairapp.R;

/**
 * <p>設定項目の一行に対応するデータバインディングクラスです。
 * <p>{@link ListItem ListItem}情報を表示するためのデータバインダとして機能する
 */
@SuppressWarnings("ALL")
public final class SettingCellBinding extends ItemSettingBinding
{
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static
    {
        // Only the divider needs an explicit id entry; slot 5 is cast to a plain View.
        sViewIdMap.put(R.id.divider, 5);
    }

    {
        dirtyFlags = -1L;
    }

    public long dirtyFlags;

    public SettingCellBinding(final View view)
    {
        this(view, ViewDataBinding.k(null, view, 6, sViewIdMap));
    }

    private SettingCellBinding(final View view, final Object[] os)
    {
        super(view,
            (AppCompatCheckBox) os[1],
            (ImageView) os[4],
            (TextView) os[3],
            (TextView) os[2]
        );
        AppCompatCheckBox appCompatCheckBox     = (AppCompatCheckBox) os[1];
        ImageView         imageView             = (ImageView) os[4];
        TextView          textViewLabel         = (android.widget.TextView) os[3];
        TextView          textViewDescription   = (android.widget.TextView) os[2];
        ConstraintLayout  constraintLayoutModel = (ConstraintLayout) os[0];
        // Slots 1 to 4 are cast again to the same views passed to the superclass so their tags can
        // be cleared.
        View              divider               = (View) os[5];

        appCompatCheckBox.setTag(null);
        imageView.setTag(null);
        textViewLabel.setTag(null);
        textViewDescription.setTag(null);
        constraintLayoutModel.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            // Bit 2 makes the first e() pass run even before any item is set.
            dirtyFlags = 2L;
        }
        n();
    }

    @Override
    public final void e()
    {
        long flags = 0L;
        synchronized (this)
        {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        String  title            = null;
        String  description      = null;
        int     iconVisibility   = 0;
        int     textColor        = 0;
        int     maxLines         = 0;
        boolean selected         = false;

        final ListItem data = this.data;
        if ((flags & 3L) != 0L)
        {
            boolean link             = false;
            boolean descriptionError = false;
            // With no item every value keeps its default: no texts, unchecked, zero max lines,
            // icon GONE and the secondary color, because link and descriptionError stay false.
            if (data != null)
            {
                title            = data.title;
                maxLines         = data.maxLines;
                link             = data.link;
                description      = data.description;
                descriptionError = data.descriptionError;
                selected         = data.selected;
            }

            if ((flags & 3L) != 0L)
            {
                flags |= link ? 32L : 16L;
            }

            if ((flags & 3L) != 0L)
            {
                flags |= descriptionError ? 8L : 4L;
            }
            // リンクでない項目はアイコンを非表示にする
            iconVisibility = link ? View.VISIBLE : View.GONE;
            // descriptionError selects the validation color, otherwise the secondary color,
            // resolved through ContextCompat.getColor.
            final int resId = descriptionError ? R.color.validation_text : R.color.secondary_text;
            textColor = ContextCompat.getColor(m.getContext(), resId);
        }

        // For example, an item with link true, descriptionError false and selected true shows the
        // icon, uses the secondary color and checks the box.
        if ((flags & 3L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(checkBox, selected);
            icon.setVisibility(iconVisibility);
            BindingAdapters.setText(titleText, description);
            titleText.setTextColor(textColor);
            descriptionText.setMaxLines(maxLines);
            BindingAdapters.setText(descriptionText, title);
        }
    }


    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public final boolean l(final int index,
        final Object object,
        final int fieldId
    )
    {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    public final void setData(final ListItem data)
    {
        this.data = data;
        synchronized (this)
        {
            // Bit 1 falls inside mask 3, so the next e() pass rewrites every view of the row from
            // the new item.
            dirtyFlags |= 1L;
        }
        d(1);
        n();
    }
}
