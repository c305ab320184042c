/*
 * Robolectric tests of the task manager. These cover the optimizer's memory gauge and running-app
 * list, ending a checked app, the usage-access prompt when no apps are found, uninstall with and
 * without a purchase, the command runner and ps parser, the dashboard spin, the overlay check and
 * screen-size detection. setUp builds a plain AppCompatActivity host, and show attaches each
 * fragment to it. install and setRunning feed the shadow package and activity managers with the
 * apps the screens list.
 */
package com.obvivik.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.inAppbilling.MaxPremiumFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemOptimizerTest {

    private Context app;
    /**
     * The controller is kept so that tests can pause and resume the host, which makes fragments
     * re-check the installed apps.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
    }

    /**
     * Builds a package that has a label and one activity. The process name equals the package
     * name, so a running process can be matched back to its app.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {main};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Gives each process the pid 100 plus its index: for example, three names get 100, 101 and
     * 102.
     */
    private void setRunning(String... processNames) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (String name : processNames) {
            list.add(new ActivityManager.RunningAppProcessInfo(name, 100 + list.size(), null));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow attaches the fragment synchronously, and idling then runs the work it posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void optimizerShowsMemoryAndEndsTheCheckedApp() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 1000 total and 400 available, memory in use is (1000 - 400) / 1000 = 60%, which the
        // gauge level and text below both show.
        memory.totalMem = 1000;
        memory.availMem = 400;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        // system_server has no installed package, so only two of the three processes are listed.
        setRunning("com.example.beta", "com.example.alpha", "system_server");
        Bundle args = new Bundle();
        args.putString("container", "MaxSecureActivty");
        SystemOptimizerFragment optimizer = new SystemOptimizerFragment();
        optimizer.setArguments(args);
        show(optimizer);
        // The animator and the loader run on their own threads and are joined before the view is
        // read.
        optimizer.animator.join();
        ProcessListFragment list = (ProcessListFragment)
                optimizer.getChildFragmentManager().findFragmentById(R.id.tm_content);
        list.loader.join();
        shadowOf(Looper.getMainLooper()).idle();
        View root = optimizer.getView();
        assertEquals(60, optimizer.animatedView.getLevel());
        assertEquals("Memory in use: 60%", text(root, R.id.tm_memory_text));

        ListView rows = (ListView) root.findViewById(R.id.tm_process_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("2 running apps", text(root, R.id.tm_status));
        View first = rows.getAdapter().getView(0, null, rows);
        // Alpha comes first although Beta was installed and set running first.
        assertEquals("Alpha", text(first, R.id.tm_app_label));

        // With nothing checked, the button only asks the user to select apps.
        root.findViewById(R.id.tm_end_selected).performClick();
        assertEquals("Select the apps to end", text(root, R.id.tm_status));

        ((CheckBox) first.findViewById(R.id.tm_app_check)).setChecked(true);
        root.findViewById(R.id.tm_end_selected).performClick();
        // The shadow records the last package passed to the activity manager to end.
        String ended = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertEquals("com.example.alpha", ended);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1 apps ended", text(root, R.id.tm_status));
        // The animator is joined again so that its thread finishes before the test ends.
        optimizer.animator.join();
    }

    @Test
    public void emptyListWithoutUsageAccessAsksForIt() throws Exception {
        // Usage access is set to ignored and no processes are running, so the fragment finds
        // nothing and shows its prompt.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        setRunning();
        ProcessListFragment list = show(new ProcessListFragment());
        list.loader.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No running apps found", text(list.getView(), R.id.tm_status));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivity();
        // The prompt's positive button opens the system usage-access settings.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.getAction());
    }

    /**
     * Installs Gamma as the only listed app, clicks its row and confirms the uninstall dialog. The
     * screen that comes next depends on the purchase flags set beforehand.
     */
    private UninstallFragment confirmUninstallOfFirstRow() {
        install("com.example.gamma", "Gamma");
        UninstallFragment uninstall = show(new UninstallFragment());
        ListView rows = (ListView) uninstall.getView().findViewById(R.id.tm_uninstall_list);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return uninstall;
    }

    @Test
    public void uninstallWithoutPurchaseOpensPremiumScreen() {
        UninstallFragment uninstall = confirmUninstallOfFirstRow();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MaxPremiumFeatures.class.getName(), next.getComponent().getClassName());
        // Without a purchase, the app stays in the list and the premium screen opens instead.
        assertEquals(1, uninstall.apps.size());
    }

    @Test
    public void uninstallWithSubscriptionAsksSystemToDelete() {
        // The one-year subscription flag counts as a purchase, so the system delete screen is
        // asked for.
        new PreferenceHelper().setBoolean(app, "PREF_ONE_YEAR_SUBSCRIPTION", true);
        UninstallFragment uninstall = confirmUninstallOfFirstRow();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.gamma", next.getDataString());
        assertEquals(0, uninstall.apps.size());
    }

    @Test
    public void appStaysListedWhenSystemUninstallIsCancelled() {
        new PreferenceHelper().setBoolean(app, "PREF_ONE_YEAR_SUBSCRIPTION", true);
        UninstallFragment uninstall = confirmUninstallOfFirstRow();
        // the user backs out of the system screen: the app is still installed
        controller.pause().resume();
        assertEquals(1, uninstall.apps.size());
        assertEquals("com.example.gamma", uninstall.apps.get(0).getPackageName());
        // uninstalled after all
        shadowOf(app.getPackageManager()).deletePackage("com.example.gamma");
        controller.pause().resume();
        assertEquals(0, uninstall.apps.size());
    }

    @Test
    public void commandOutputIsReadAndPsTableParsed() {
        CommandRunner runner = new CommandRunner();
        // Standard output is returned and standard error is kept apart for getErrors, while a
        // command that cannot start gives null.
        assertEquals("out\n", runner.run("sh", "-c", "echo out; echo err 1>&2"));
        assertEquals("err\n", runner.getErrors());
        assertEquals(null, runner.run("/no/such/command"));

        ProcessInfoLoader loader = new ProcessInfoLoader();
        // The header line is skipped. The RSS value "20,480" loses its comma and becomes 20480,
        // and "broken line" has too few fields, so no process is recorded under "line".
        loader.parse("USER PID PPID VSZ RSS WCHAN ADDR S NAME\n"
                + "u0_a1 1234 1 100 20,480 0 0 S com.example.alpha\n"
                + "broken line\n");
        assertEquals(1234, loader.getDetails("com.example.alpha").pid);
        assertEquals(20480, loader.getDetails("com.example.alpha").memoryKb);
        assertEquals(null, loader.getDetails("line"));
    }

    @Test
    public void dashboardSpinsAWhileThenRestsOnMemoryLevel() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 200 total and 150 available, in use is (200 - 150) / 200 = 25%.
        memory.totalMem = 200;
        memory.availMem = 150;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Dashboard dashboard = new Dashboard(host);
        host.setContentView(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, dashboard.getLevel());
        assertTrue(dashboard.spinning);
        // After 200 ms of main-looper time the angle has moved, and after a further 2 seconds the
        // spin has stopped at the memory level.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(dashboard.angle > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(dashboard.spinning);
    }

    @Test
    public void overlayPermissionFollowsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(OverlayPermissionChecker.hasPermission(host));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(OverlayPermissionChecker.hasPermission(host));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenIsDetected() {
        assertTrue(Util.isLargeScreen(app));
    }

    @Test
    public void phoneScreenIsNotLarge() {
        assertFalse(Util.isLargeScreen(app));
    }
}
