/*
 * Inflates each layout listed in the data binder mapper's layoutIds, under the app theme, and
 * asserts that each one yields a binding stored as the dataBinding tag of its own root view. A
 * layout whose tags, ids or view classes no longer fit its binding class fails here, with its name
 * in the message.
 */
package jp.co.melnetro.chairapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts against the binding classes: tags, ids and view classes fit what each binding's constructor reads. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutOfTheMapperBindsToItsBindingClass() {
        // The app theme is wrapped around the application so that theme attributes in the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The activity layouts hold NavHostFragments; here a fragment tag inflates as the plain container it is.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Returning null for any other tag leaves that view to the inflater's own
                // creation.
                return "fragment".equals(name) ? new FrameLayout(c, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                return onCreateView(null, name, c, attrs);
            }
        });
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIds.keyAt(i);
            // The resource entry name labels both assertions, so a failure names the layout
            // instead of its numeric id.
            String name = context.getResources().getResourceEntryName(layoutId);
            ViewDataBinding binding = DataBindingUtil.c(inflater, layoutId, parent);
            assertNotNull(name, binding);
            // assertSame compares identity: the root's tag must hold the very binding object
            // returned for this layout.
            assertSame(name, binding, binding.getRoot().getTag(R.id.dataBinding));
        }
    }
}
