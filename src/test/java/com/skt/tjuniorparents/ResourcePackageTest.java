/*
 * Checks that resources resolve under package com.skt.tjuniorparents on a bare Application.
 * app_name read through R must match the one looked up by name, and the AppCompat theme id must be
 * the same in both R classes. The second test checks that ids held in app.res.ViewIds equal the
 * generated R ids, and that zoom_image maps back to its entry name.
 */
package com.skt.tjuniorparents;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource step: aapt's package is the one the running app reads its resources from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePackageTest {

    @Test
    public void appResourcesResolveThroughR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.skt.tjuniorparents", context.getPackageName());
        assertEquals(context.getString(R.string.app_name),
                context.getResources().getString(context.getResources()
                        .getIdentifier("app_name", "string", context.getPackageName())));
        assertEquals(R.style.Theme_AppCompat_Light_NoActionBar, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Test
    public void idsThatTheCodeHoldsKeepTheirValues() {
        assertEquals(app.res.ViewIds.BOTTOM_END, R.id.BOTTOM_END);
        assertEquals(app.res.ViewIds.zoom_image, R.id.zoom_image);
        Context context = RuntimeEnvironment.getApplication();
        // Reading the entry name back from the held id ties the constant to the zoom_image
        // resource itself, not merely to an equal number.
        assertEquals("zoom_image", context.getResources().getResourceEntryName(app.res.ViewIds.zoom_image));
    }
}
