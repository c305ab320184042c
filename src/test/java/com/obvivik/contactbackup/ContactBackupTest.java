/*
 * Tests the contact backup and restore screens against a local BackupServer stub and an in-memory
 * contacts provider. Each test starts with two contacts (Alice +100, Bob +200) in FakeContacts,
 * mounts external storage, and stores the stub's URL, an email and a password in the default
 * preferences. home() hosts ContactBackupMainActivity in a bare AppCompatActivity; buttons then
 * swap fragments in container_main_detail, which shown() reads back after idling. Work finished
 * off the main thread is waited for with await, which polls a condition for about five seconds.
 */
package com.obvivik.contactbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.maxtotalsecurity.R;
import com.obvivik.stub.BackupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Contact backup to the server, restore from a file and from the server, permission result. */
@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {

    /**
     * Granted together by home(true); home(false) grants none, so the permission request path
     * runs.
     */
    static final String[] PERMISSIONS = { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Stored in preferences by setUp and also used to read and seed what the stub holds for this
     * account.
     */
    static final String EMAIL = "user@example.com";

    /** The phone's contacts: rows of name and number. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Static, so it outlives provider instances; setUp clears and reseeds it, and restore
         * tests read it to see added contacts. Each row is {name, number}.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores selection and sort order and fills the requested projection with each row's name
         * then number, so it only suits two-column projections.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) {
                c.addRow(new Object[] { row[0], row[1] });
            }
            return c;
        }

        /**
         * A RawContacts insert adds an empty row and returns its 1-based id; data inserts use
         * RAW_CONTACT_ID minus one to find that row, setting the number for the phone MIME type
         * and the name otherwise. Example: with two seeded rows a new contact gets id 3 and its
         * data lands in rows.get(2).
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                rows.add(new String[2]);
                return ContentUris.withAppendedId(uri, rows.size());
            }
            String[] row = rows.get(values.getAsInteger(ContactsContract.Data.RAW_CONTACT_ID) - 1);
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                row[1] = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
            } else {
                row[0] = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            }
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * These parts of the provider contract are not used by the tests and do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private BackupServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackupServer.start();
        context = RuntimeEnvironment.getApplication();
        // External storage must report mounted for the vCard files and backup folder to be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeContacts.rows.clear();
        FakeContacts.rows.add(new String[] { "Alice", "+100" });
        FakeContacts.rows.add(new String[] { "Bob", "+200" });
        // Registers FakeContacts under the contacts authority, so ContactsContract URIs resolve to
        // it.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // commit writes synchronously, so the settings are in place before any screen reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BackupServerClient.PREF_SERVER_URL, server.baseUrl())
                .putString("email_id", EMAIL).putString("password", "secret1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, draining the main looper each
     * time so results posted from worker threads are delivered; the final assert fails the test if
     * the condition never held.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Contact backup home in a host activity; the permissions granted or not. */
    AppCompatActivity home(boolean granted) {
        // Permissions are granted before the activity is built, so the hosted fragment sees them
        // from the start.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A plain frame carrying the container id lets the ContactBackupMainActivity fragment be
        // hosted; commitNow attaches it before home returns.
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.container_main_detail);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main_detail, new ContactBackupMainActivity()).commitNow();
        return activity;
    }

    /**
     * Idles first so a fragment transaction queued by a click has committed before the lookup.
     */
    static Fragment shown(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
    }

    /**
     * Fills the password field and presses OK; the check may finish later, hence the await after
     * each use.
     */
    static void enterPassword(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_contact_password)).setText(password);
        dialog.findViewById(R.id.btn_contact_password_ok).performClick();
    }

    @Test
    public void backupUploadsTickedContactsAfterPassword() throws Exception {
        AppCompatActivity activity = home(true);
        activity.findViewById(R.id.btn_contact_backup).performClick();
        final BackupFragment backup = (BackupFragment) shown(activity);
        ListView list = (ListView) backup.view.findViewById(R.id.lv_backup_contacts);
        assertEquals(2, list.getAdapter().getCount());
        // untick Bob
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chbTask)).performClick();

        // Start backup opens the password dialog; the correct password leads to an upload, and the
        // test waits for PREF_FILE_SUCCESSFUL_UPLOAD to read 2.
        backup.view.findViewById(R.id.btn_start_backup).performClick();
        enterPassword(backup.dialog, "secret1");
        await(() -> PreferenceManager.getDefaultSharedPreferences(context).getInt("PREF_FILE_SUCCESSFUL_UPLOAD", 0) == 2);

        // The uploaded vCard must hold Alice's FN and TEL lines and nothing of Bob, who was
        // unticked; the local file must be gone and the progress dialog closed.
        String uploaded = new String(server.backup(EMAIL, BackupFragment.REMOTE_FOLDER), StandardCharsets.UTF_8);
        assertTrue(uploaded.contains("FN:Alice") && uploaded.contains("TEL;TYPE=CELL:+100"));
        assertFalse(uploaded.contains("Bob"));
        assertFalse(new File(backup.filePath).exists());
        assertFalse(backup.progressDialog.isShowing());
    }

    @Test
    public void wrongPasswordUploadsNothing() throws Exception {
        AppCompatActivity activity = home(true);
        activity.findViewById(R.id.btn_contact_backup).performClick();
        final BackupFragment backup = (BackupFragment) shown(activity);
        backup.view.findViewById(R.id.btn_start_backup).performClick();
        enterPassword(backup.dialog, "wrong");
        // The dialog closing marks the end of the check; then nothing is accepted, no upload
        // thread exists and the server holds nothing for the account.
        await(() -> !backup.dialog.isShowing());
        assertFalse(backup.passwordAccepted);
        assertNull(backup.uploadThread);
        assertNull(server.backup(EMAIL, BackupFragment.REMOTE_FOLDER));
    }

    @Test
    public void grantedPermissionResultOpensTheBackupScreen() {
        AppCompatActivity activity = home(false);
        activity.findViewById(R.id.btn_contact_backup).performClick();
        // Without permissions the click requests them and stays on ContactBackupFragment; results
        // that are all PERMISSION_GRANTED (0) must then open BackupFragment.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(shown(activity) instanceof ContactBackupFragment);

        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertTrue(shown(activity) instanceof BackupFragment);
    }

    @Test
    public void restoreFromFileAddsOnlyNewContacts() throws Exception {
        // The file holds Carol, who is new, and Alice, who already exists; only Carol may be
        // added.
        File file = new File(VcfContacts.backupFolder(context), "old.vcf");
        FileWriter out = new FileWriter(file);
        out.write("BEGIN:VCARD\nVERSION:3.0\nFN:Carol\nTEL:+300\nEND:VCARD\n"
                + "BEGIN:VCARD\nVERSION:3.0\nFN:Alice\nTEL:+100\nEND:VCARD\n");
        out.close();
        AppCompatActivity activity = home(true);
        activity.findViewById(R.id.btn_contact_restore).performClick();
        RestoreFragment restore = (RestoreFragment) shown(activity);
        restore.view.findViewById(R.id.btn_restore_file).performClick();

        // Restore from file starts a chooser for result; the test builds that FileChooser itself
        // and finds the row whose path matches the file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, pick).setup().get();
        int position = -1;
        for (int i = 0; i < chooser.adapter.getCount(); i++) {
            if (chooser.adapter.getItem(i).getPath().equals(file.getAbsolutePath())) {
                position = i;
            }
        }
        // Clicking the row through the listener finishes the chooser with a result intent, which
        // is fed back to the host activity by hand.
        new FileChooserItemClickListener(chooser).onItemClick(null, null, position, position);
        assertTrue(chooser.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // Done when the toast reports one contact restored; Carol must become the third row with
        // number +300.
        await(() -> context.getString(R.string.cb_contacts_restored, 1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, FakeContacts.rows.size());
        assertEquals("Carol", FakeContacts.rows.get(2)[0]);
        assertEquals("+300", FakeContacts.rows.get(2)[1]);
    }

    @Test
    public void restoreFromServerAfterPassword() throws Exception {
        // Seeds the stub with a one-contact vCard using CRLF line ends under the backup folder
        // before the screen opens.
        server.store(EMAIL, BackupFragment.REMOTE_FOLDER,
                "BEGIN:VCARD\r\nFN:Dave\r\nTEL:+400\r\nEND:VCARD\r\n".getBytes(StandardCharsets.UTF_8));
        AppCompatActivity activity = home(true);
        activity.findViewById(R.id.btn_contact_restore).performClick();
        RestoreFragment restore = (RestoreFragment) shown(activity);
        restore.view.findViewById(R.id.btn_restore_server).performClick();
        enterPassword(ShadowDialog.getLatestDialog(), "secret1");
        // After the password check the screen must start RestoreFromWeb; the test waits for that
        // start, builds it, then waits for its status to report one contact restored.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestoreFromWeb.class.getName(), next.getComponent().getClassName());
        final RestoreFromWeb web = Robolectric.buildActivity(RestoreFromWeb.class, next).setup().get();
        await(() -> web.statusView.getText().toString().equals(context.getString(R.string.cb_contacts_restored, 1)));
        assertEquals("Dave", FakeContacts.rows.get(2)[0]);
    }

    @Test
    public void failedPasswordCheckOpensNoServerRestore() {
        AppCompatActivity activity = home(true);
        activity.findViewById(R.id.btn_contact_restore).performClick();
        RestoreFragment restore = (RestoreFragment) shown(activity);
        // Calls the password callback directly: false must start nothing, true must start
        // RestoreFromWeb.
        new RestoreCallback(restore).onTaskDone(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        new RestoreCallback(restore).onTaskDone(true);
        assertEquals(RestoreFromWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
