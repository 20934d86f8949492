/*
 * Base binding exposing a DrawerLayout and its NavigationView, with setViewModel for an
 * AppViewModel left to subclasses. No observed field slots are reserved in the superclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.course.AppViewModel;

public abstract class DrawerBinding extends ViewDataBinding {

	public DrawerBinding(View view, DrawerLayout drawer, NavigationView navigation) {
		super(null, view, 0);
		this.drawer = drawer;
		this.navigation = navigation;
	}

	public abstract void setViewModel(AppViewModel viewModel);

	public final DrawerLayout drawer;
	public final NavigationView navigation;
	public AppViewModel viewModel;
}
