/*
 * Robolectric tests of the photo vault. setUp writes a small PNG under the app's external files
 * and keeps its bytes. The tests hide the photo through the picker, through a gallery grid backed
 * by FakeMediaStore, and directly through VaultStore. They then list, select and unhide it, zoom
 * it in full screen and open the vault home. The last test drives ZoomableImageView's touch modes
 * with synthetic events from touch.
 */
package com.obvivik.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obvivik.applock.AppLockTestSupport;
import com.obvivik.vault.common.VaultStore;
import com.obvivik.vault.common.ZoomableAccess;
import com.obvivik.vault.common.ZoomableImageView;
import com.maxtotalsecurity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    private Application app;
    private File photo;
    private byte[] bytes;

    @Before
    public void setUp() throws Exception {
        // The app-lock database is reset so that each test starts with an empty vault.
        AppLockTestSupport.resetDb();
        app = RuntimeEnvironment.getApplication();
        photo = new File(app.getExternalFilesDir(null), "DCIM/holiday.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The original bytes are kept so an unhidden photo can be compared byte for byte.
        bytes = Files.readAllBytes(photo.toPath());
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each time. The final
     * assert reports the count if it never arrives.
     */
    private static void waitFor(GridView grid, int count) throws InterruptedException {
        for (int i = 0; i < 250 && grid.getAdapter().getCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
    }

    /** Hides the photo through the picker screen, as a user would. */
    private void hideWithPicker() {
        OpenPhotosActivity open = Robolectric.buildActivity(OpenPhotosActivity.class).setup().get();
        open.findViewById(R.id.vtBtnOpen).performClick();
        // The screen stays busy from the pick until the result dialog is dismissed.
        assertTrue(open.busy);
        Intent pick = shadowOf(open).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Handing back the file Uri as the picker result makes the screen hide that file and show
        // its dialog.
        shadowOf(open).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowDialog.getLatestDialog().findViewById(R.id.vtBtnDialogOk).performClick();
        assertFalse(open.busy);
        assertEquals(app.getString(R.string.vault_hidden_count, 1),
                ((TextView) open.findViewById(R.id.vtTvCount)).getText().toString());
    }

    /** The device's media store, holding the one test photo. */
    public static class FakeMediaStore extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is registered. A row is returned only while the file
         * exists, so once the photo is hidden the grid sees none.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data", "_display_name"});
            if (new File(path).exists()) {
                c.addRow(new Object[]{7L, path, "holiday.png"});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        /**
         * Reports one deleted row whatever it is asked to delete.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void hideChosenPhotosFromGalleryGrid() throws Exception {
        FakeMediaStore.path = photo.getPath();
        // Registering under the "media" authority routes the activity's media queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        HidePhotosActivity hide = Robolectric.buildActivity(HidePhotosActivity.class).setup().get();
        GridView grid = (GridView) hide.findViewById(R.id.vtGvPhotos);
        assertEquals(1, grid.getAdapter().getCount());
        // Item 0 is selected first, and then the hide button moves the photo into the vault.
        grid.performItemClick(null, 0, 0);
        hide.findViewById(R.id.vtBtnHide).performClick();
        assertFalse(photo.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(1, VaultStore.count(app));
        assertTrue(hide.busy);
        ShadowDialog.getLatestDialog().findViewById(R.id.vtBtnDialogOk).performClick();
        assertFalse(hide.busy);
    }

    @Test
    public void hideListAndUnhideSelected() throws Exception {
        hideWithPicker();
        assertFalse(photo.exists());
        assertEquals(1, VaultStore.count(app));
        // the same photo again is refused and the vault keeps one copy
        assertFalse(VaultStore.hide(app, Uri.fromFile(photo).toString(), photo.getPath()));

        ViewPrivatePhotosActivity view = Robolectric.buildActivity(ViewPrivatePhotosActivity.class).setup().get();
        GridView grid = (GridView) view.findViewById(R.id.vtGvPhotos);
        waitFor(grid, 1);
        // The grid gets a layout so that it has a child view to long-click.
        AppLockTestSupport.layout(grid);
        View cell = grid.getChildAt(0);
        // A long click turns on selection mode, shows the action bar and counts one selected
        // photo.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
        assertTrue(view.selectionMode);
        assertEquals(View.VISIBLE, view.findViewById(R.id.vtLlActions).getVisibility());
        assertEquals(app.getString(R.string.vault_selected, 1),
                ((TextView) view.findViewById(R.id.vtTvSelected)).getText().toString());

        view.findViewById(R.id.vtBtnUnhide).performClick();
        assertTrue(photo.exists());
        // The restored file matches the original bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
        waitFor(grid, 0);
        assertEquals(0, VaultStore.count(app));
    }

    @Test
    public void fullScreenViewZoomsAndUnhides() throws Exception {
        assertTrue(VaultStore.hide(app, Uri.fromFile(photo).toString(), photo.getPath()));
        OpenPrivatePhotosActivity open = Robolectric.buildActivity(OpenPrivatePhotosActivity.class).setup().get();
        ViewPager pager = (ViewPager) open.findViewById(R.id.vtVpPhotos);
        // The pager adapter is set after a background load, so the test polls for up to about 5
        // seconds.
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pager.getAdapter().getCount());
        ZoomableImageView image = (ZoomableImageView) pager.getChildAt(0).findViewById(R.id.xIvPhoto);
        image.layout(0, 0, 400, 300);
        // A zoom of 10 is asked for, but the resulting scale is 4, so the zoom is capped.
        ZoomableAccess.zoom(image, 10f);
        assertEquals(4f, ZoomableAccess.scale(image), 0.001f);

        open.findViewById(R.id.vtBtnUnhide).performClick();
        assertTrue(photo.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.vtBtnDialogOk).performClick();
        // The screen finishes only after the dialog is dismissed, so the test polls for it.
        for (int i = 0; i < 250 && !open.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(open.isFinishing());
    }

    @Test
    public void vaultHomeCountsAndOpensScreens() {
        assertTrue(VaultStore.hide(app, Uri.fromFile(photo).toString(), photo.getPath()));
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        assertEquals(app.getString(R.string.vault_hidden_count, 1),
                ((TextView) vault.findViewById(R.id.vtTvCount)).getText().toString());
        vault.findViewById(R.id.vtBtnView).performClick();
        assertEquals(ViewPrivatePhotosActivity.class.getName(),
                shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an event with the given number of pointers. Pointer i has id i and sits at x = 50 +
     * 100 * i, y = 50, so two fingers are 100 pixels apart.
     */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = 50 + 100 * i;
            points[i].y = 50;
        }
        return MotionEvent.obtain(0, 0, action, fingers, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void secondFingerStartsTwoFingerModeAndLiftingItEndsIt() {
        ZoomableImageView image = new ZoomableImageView(app);
        // Pointer index 1 is shifted into the action's pointer-index bits, so ACTION_POINTER_DOWN
        // | second means the second finger went down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        // One finger gives mode 1, a second finger gives mode 2, and lifting the second finger
        // returns the mode to 0.
        assertEquals(1, ZoomableAccess.mode(image));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        assertEquals(2, ZoomableAccess.mode(image));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 2));
        assertEquals(0, ZoomableAccess.mode(image));
    }
}
