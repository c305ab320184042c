/*
 * Exercises Drive backup and restore through the app's fragments against a DriveServer whose base
 * URL setUp writes under DriveServiceHelper.PREF_ROOT_URL. open hosts DriveMainFragment in a bare
 * AppCompatActivity and clicks one of its buttons, and tick and name drive the FileChooser. await
 * pumps the main looper until background work has posted its result. The backup test follows a 300
 * KiB file from selection through name checking and the activity result to the created folder, the
 * uploaded bytes and the chunk count. The restore test lists the backups and downloads one into
 * restoreFolder, and the offline test shows that without a network only a toast appears.
 */
package com.obvivik.drivebackup.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.drivebackup.FileChooser.FileChooser;
import com.obvivik.drivebackup.util.DriveServiceHelper;
import com.obvivik.stub.DriveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Drive backup: choose files, upload with progress, list the backups and restore one. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = DriveServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DriveServiceHelper.PREF_ROOT_URL, server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms each round, so about
     * five seconds at most. Work on other threads gets time to post back to the main thread, and
     * the final assert fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Drive backup home in a host activity; its button opens the screen given. */
    static AppCompatActivity open(int button) {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // commit right away.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The frame carries the container id that DriveMainFragment is committed into.
        frame.setId(R.id.container_main_detail);
        activity.setContentView(frame);
        // commitNow builds the fragment's view at once, so the button can be found and clicked on
        // the next lines.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main_detail, new DriveMainFragment()).commitNow();
        activity.findViewById(button).performClick();
        // Idling runs whatever the click posted to the main looper, so the opened screen can be
        // found by tag afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** In the chooser: tick the file. */
    static void tick(FileChooser chooser, File file) {
        // Every row whose FileItem name equals the file's name is clicked, so two items with the
        // same name would both be toggled. getView is asked for a new row with a null convertView
        // before its checkbox is clicked.
        ListView list = (ListView) chooser.findViewById(R.id.lv_drive_files);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.getName().equals(((com.obvivik.drivebackup.FileChooser.FileItem) list.getAdapter().getItem(i)).getName())) {
                ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_select_file)).performClick();
            }
        }
    }

    /** In the chooser: Done, enter the name, OK. */
    static void name(FileChooser chooser, String name) {
        chooser.findViewById(R.id.btn_drive_files_done).performClick();
        // The naming dialog opened by Done is taken as the latest dialog shown, so no other dialog
        // may appear in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_drive_backup_name)).setText(name);
        dialog.findViewById(R.id.btn_drive_name_ok).performClick();
    }

    @Test
    public void chosenFilesAreUploadedInChunks() throws Exception {
        // 300 KiB whose byte values cycle through 0 to 255, so a shifted, reordered or truncated
        // upload would not compare equal.
        byte[] data = new byte[300 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();

        AppCompatActivity activity = open(R.id.btn_drive_backup);
        final DriveBackupFragment backup = (DriveBackupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DriveBackupFragment");
        backup.getView().findViewById(R.id.btn_drive_choose_files).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, pick).setup().get();

        tick(chooser, file);
        // A two-letter name is refused with the file_name_length toast and the chooser stays open;
        // the later name Holiday is accepted and finishes it.
        name(chooser, "ab");
        assertFalse(chooser.isFinishing());
        assertEquals(chooser.getString(R.string.file_name_length), ShadowToast.getTextOfLatestToast());

        name(chooser, "Holiday");
        assertTrue(chooser.isFinishing());
        // The chooser's result code 10 and result intent are fed back to the host activity with
        // the same pick intent, as if the chooser had returned on its own.
        assertEquals(10, shadowOf(chooser).getResultCode());
        shadowOf(activity).receiveResult(pick, 10, shadowOf(chooser).getResultIntent());

        // The fragment's resultDialog is taken as the sign that the upload has ended; the server
        // checks below depend on that wait.
        await(() -> backup.resultDialog != null);
        assertEquals(2, server.files().size());
        // The server lists the created folder first and the file second, and the file's first
        // parent must be that folder's id.
        DriveServer.StoredFile folder = server.files().get(0);
        DriveServer.StoredFile uploaded = server.files().get(1);
        assertEquals("Holiday", folder.name);
        assertEquals(DriveServiceHelper.FOLDER_MIME, folder.mimeType);
        assertEquals("photo.jpg", uploaded.name);
        assertEquals(folder.id, uploaded.parents.get(0));
        assertArrayEquals(data, uploaded.content);
        // The server counts the upload requests; the 300 KiB file is expected to go up in two of
        // them, after which the progress dialog is closed.
        assertEquals(2, server.chunks);
        assertFalse(backup.progressDialog.isShowing());
    }

    @Test
    public void chosenBackupIsRestored() throws Exception {
        // Older and Work are folders and notes.txt sits inside Work; the list is expected to show
        // Work first, although Older was added earlier.
        server.add("Older", DriveServiceHelper.FOLDER_MIME, null, new byte[0]);
        String folder = server.add("Work", DriveServiceHelper.FOLDER_MIME, null, new byte[0]);
        server.add("notes.txt", "text/plain", folder, "hello".getBytes("UTF-8"));

        AppCompatActivity activity = open(R.id.btn_drive_restore);
        activity.getSupportFragmentManager().findFragmentByTag("DriveRestoreFragment").getView()
                .findViewById(R.id.btn_drive_list_backups).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("RestoreDialogFragment") != null);
        final RestoreDialogFragment dialog = (RestoreDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RestoreDialogFragment");
        ListView list = (ListView) dialog.getView().findViewById(R.id.lv_drive_backups);
        assertEquals("Work", list.getAdapter().getItem(0));

        // Clicking row 0 restores Work, and the file is then read from restoreFolder(activity,
        // "Work") and must hold the bytes stored on the server.
        list.performItemClick(null, 0, 0);
        await(() -> dialog.resultDialog != null);
        File restored = new File(DriveServiceHelper.restoreFolder(activity, "Work"), "notes.txt");
        assertEquals("hello", new String(Files.readAllBytes(restored.toPath()), "UTF-8"));
    }

    @Test
    public void offlineRestoreOnlyTellsInternetIsMissing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must only show internet_missing; a single idle is
        // enough because nothing runs in the background, and RestoreDialogFragment must never be
        // added.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity activity = open(R.id.btn_drive_restore);
        activity.getSupportFragmentManager().findFragmentByTag("DriveRestoreFragment").getView()
                .findViewById(R.id.btn_drive_list_backups).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.internet_missing), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RestoreDialogFragment"));
    }
}
