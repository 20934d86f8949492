/*
 * Binds the main screen layout: a drawer root with a toolbar, four section frames, a divider, a
 * bottom navigation bar and a navigation drawer view, all passed to the MainActivityBinding
 * superclass. It observes no fields. setViewModel only stores the SimpleViewModel, and
 * executeBindings only clears the dirty flag that the constructor set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.course2.SimpleViewModel;

import jp.co.melnetro.chairapp.R;

public final class MainNavBindingImpl extends MainActivityBinding {
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    public MainNavBindingImpl(View view) {
        // Slot 0 is the drawer root and slots 1–8 line up with the viewIdIndices entries. For
        // example, index 7 is the bottom navigation bar and index 8 is the navigation view.
        Object[] anon = k(null, view, 9, viewIdIndices);
        var deviver = (View) anon[6];
        var distribution = (FrameLayout) anon[3];
        var home = (FrameLayout) anon[2];
        var music = (FrameLayout) anon[5];
        var scene = (FrameLayout) anon[4];
        var toolbar = (androidx.appcompat.widget.Toolbar) anon[1];
        var dv_main = (DrawerLayout) anon[0];
        var navView = (NavigationView) anon[8];
        var navigation = (BottomNavigationView) anon[7];
        super(view, dv_main, navView, navigation, distribution, home, music, scene, toolbar);
        this.drawerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts with one pending bind, so hasPendingBindings stays true until the first
            // executeBindings.
            this.dirtyFlags = 2;
        }
        n();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void setViewModel(SimpleViewModel viewModel) {
        // No dirty bit is set and no rebind is requested. executeBindings never reads the model,
        // so a rebind would change nothing.
        this.viewModel = viewModel;
    }

    static {
        viewIdIndices.put(R.id.tool_bar, 1);
        viewIdIndices.put(R.id.section_home, 2);
        viewIdIndices.put(R.id.section_distribution, 3);
        viewIdIndices.put(R.id.section_scene, 4);
        viewIdIndices.put(R.id.section_music, 5);
        viewIdIndices.put(R.id.deviver, 6);
        viewIdIndices.put(R.id.navigation, 7);
        viewIdIndices.put(R.id.nav_view, 8);
    }
}
