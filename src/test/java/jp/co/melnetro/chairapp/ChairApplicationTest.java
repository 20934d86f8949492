/*
 * Checks under Robolectric that the host builds the application class named in the manifest, that
 * the instance registers itself as ChairApplication.instance, and that its string resources
 * resolve.
 */
package jp.co.melnetro.chairapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChairApplicationTest {

    @Test
    public void hostCreatesTheApplicationFromTheManifestAndResolvesItsResources() {
        ChairApplication app = (ChairApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ChairApplication.instance);
        assertEquals("Chair App", app.getString(R.string.app_name));
    }
}
