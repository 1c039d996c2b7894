/*
 * Two startup checks. The first is that the launcher brings up home with at least five list items.
 * The second is that every id declared in both AppResources and R has the same value; it walks
 * AppResources' nested classes by reflection, maps each to the R class with the same simple name,
 * and compares fields by name.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class StartTest extends AppTestBase {
    @Test
    public void launcherStartsHomeWithPacks() {
        ActivityController<MainActivity> controller = launchMain();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.sticker_pack_list_firebase);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() >= 5);
        // The activity is run down here because this controller is a local variable, not the
        // shared field.
        controller.pause().stop().destroy();
    }

    /** The code reads ids from both R and AppResources: each id both hold must be the same number. */
    @Test
    public void appResourcesEqualR() throws Exception {
        int compared = 0;
        for (Class<?> type : AppResources.class.getDeclaredClasses()) {
            // Class.forName throws if R has no nested class of that name, which fails the test.
            Class<?> r = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                try {
                    // getInt(null) reads a static field, and the field name is the message on a
                    // mismatch.
                    assertEquals(field.getName(), r.getField(field.getName()).getInt(null), field.getInt(null));
                    compared++;
                } catch (NoSuchFieldException notDefinedHere) {
                    // AppResources also lists resources that nothing here defines.
                }
            }
        }
        // More than 200 matches guards against the loop passing while comparing nothing.
        assertTrue(compared > 200);
    }
}
