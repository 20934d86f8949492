/*
 * Abstract binding base holding a drawer layout, a NavigationView, a BottomNavigationView, a
 * toolbar and four FrameLayouts (distribution, home, music, scene), all fixed at construction.
 * Subclasses supply setViewModel for the public SimpleViewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.course2.SimpleViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout distributionFrame;
    public final FrameLayout homeFrame;
    public final FrameLayout musicFrame;
    public final FrameLayout sceneFrame;
    public final Toolbar toolbar;
    /**
     * This base never assigns it, so it stays null until a subclass or caller sets it.
     */
    public SimpleViewModel viewModel;
    public abstract void setViewModel(SimpleViewModel viewModel);
    public MainActivityBinding(View root, DrawerLayout drawerLayout, NavigationView navigationView, BottomNavigationView bottomNavigationView,
                                  FrameLayout distributionFrame, FrameLayout homeFrame, FrameLayout musicFrame, FrameLayout sceneFrame, Toolbar toolbar) {
        // Stores each view exactly as passed, with no null checks, after calling the
        // ViewDataBinding constructor with null and 0.
        super(null, root, 0);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.bottomNavigationView = bottomNavigationView;
        this.distributionFrame = distributionFrame;
        this.homeFrame = homeFrame;
        this.musicFrame = musicFrame;
        this.sceneFrame = sceneFrame;
        this.toolbar = toolbar;
    }
}
