/*
 * Checks that PreferenceHelper and SharedPreferencesUtils read and write the same keys. Each step
 * writes a value through one helper and reads it back through the other, covering boolean, string
 * and int values. All steps use the one application Context, so they pass only if values written
 * by one helper are visible to the other.
 */
package com.obvivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvivik.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PreferenceHelper and SharedPreferencesUtils are one store. */
@RunWith(RobolectricTestRunner.class)
public class SharedStoreTest {

    @Test
    public void keyWrittenThroughOneHelperIsReadThroughTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper helper = new PreferenceHelper();
        SharedPreferencesUtils spu = new SharedPreferencesUtils();

        spu.saveSharedPreferencesBoolean(context, "PREF_ONE_MONTH_SUBSCRIPTION", true);
        // The default false means true can only come from the value just written through
        // SharedPreferencesUtils.
        assertTrue(helper.getBoolean2(context, "PREF_ONE_MONTH_SUBSCRIPTION", false));
        assertTrue(helper.getFlag(context, "PREF_ONE_MONTH_SUBSCRIPTION", false));

        helper.setString(context, "anti_theft_isactive", "true");
        assertEquals("true", spu.fechSharedPreferenes(context, "anti_theft_isactive", "false"));

        // A fresh PreferenceHelper is used here, so the value cannot be held in the first helper
        // instance.
        new PreferenceHelper().putBoolean(context, "PREF_DB_UPDATED_SUCCESSFULLY", false);
        // The default is true, so reading false proves the stored value was found.
        assertFalse(spu.fechSharedPreferenesBoolean(context, "PREF_DB_UPDATED_SUCCESSFULLY", true));

        helper.save(context, "app_version", 7);
        // The default 0 differs from 7, so the assertion shows the int round-trips.
        assertEquals(7, spu.fechSharedPreferenesInteger(context, "app_version", 0));
    }

}
