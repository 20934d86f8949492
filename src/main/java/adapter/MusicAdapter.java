package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.binding.MusicItemBinding;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;

/**
 * Rows of the music list, one music_row_view per music. A null list shows no rows.
 */
public class MusicAdapter extends BaseAdapter {
  public final Context context;
  public final List<Music> items;

  public MusicAdapter(Context context, List<Music> items) {
    this.context = context;
    this.items = items;
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    MusicItemBinding binding;
    // A new row is inflated only when there is none to reuse, and its binding is kept in the tag.
    if (view == null) {
      binding = (MusicItemBinding) DataBindingUtil.c(LayoutInflater.from(context),
          R.layout.music_row_view, parent);
      view = binding.mRoot;
      view.setTag(binding);
    } else {
      binding = (MusicItemBinding) view.getTag();
    }
    binding.setMusic(items.get(position));
    binding.refreshState();
    return view;
  }
}
