/*
 * Supplies data-binding lookups: it lists the base-adapters mapper as its one dependency, and both
 * lookup methods return null unless tagLayouts holds a positive entry for the layout id, in which
 * case a view without a tag throws.
 */
package jp.co.bravivex.commons;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	public static final SparseIntArray tagLayouts = new SparseIntArray(0);

	public DataBinderMapperImpl() {
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public final ViewDataBinding b(View view, int layoutId) {
		// SparseIntArray.get returns 0 for a missing key, so any layout id not stored in
		// tagLayouts returns null here.
		if (tagLayouts.get(layoutId) <= 0) {
			return null;
		}

		if (view.getTag() == null) {
			throw new RuntimeException("view must have a tag");
		} else {
			return null;
		}
	}

	@Override
	public final ViewDataBinding c(View[] view, int layoutId) {
		if (view.length == 0) {
			return null;
		}

		if (tagLayouts.get(layoutId) <= 0) {
			return null;
		}

		if (view[0].getTag() == null) {
			throw new RuntimeException("view must have a tag");
		} else {
			return null;
		}
	}

}
