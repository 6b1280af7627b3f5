/*
 * Robolectric tests of the debug tool's four pages, each reached by tapping its tab: basic info,
 * the expandable status groups, the log page with its per-row copy, open, upload and delete
 * actions and its collect and debug controls, and the ad-config spinners. Two log files are
 * written before the activity is set up, so the log list starts with exactly two rows. Actions
 * behind a confirm dialog go through confirmDialog. One test sets the mobads.bos.dir property to a
 * temporary folder, and it is cleared after each test.
 */
package belsarel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobads.tools.ChatTestSupport;
import com.baidu.mobads.tools.DebugToolActivity;
import com.baidu.mobads.tools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DebugToolActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private DebugToolActivity activity;
    private File logDir;

    @Before
    public void start() throws Exception {
        // This first activity is never started and only supplies a context for finding the log
        // folder. The files must exist before the real activity below is set up and lists them.
        activity = Robolectric.buildActivity(DebugToolActivity.class).get();
        logDir = new File(LogFragment.getLogDir(activity.getApplicationContext()), "bd_tools_log");
        logDir.mkdirs();
        Files.write(new File(logDir, "a.log").toPath(), "first".getBytes());
        Files.write(new File(logDir, "b.log").toPath(), "second".getBytes());
        // setup drives the activity through create, start and resume, so the pager and tabs exist
        // when each test begins.
        activity = Robolectric.buildActivity(DebugToolActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Cleared so the upload target chosen in one test does not carry into the next.
        System.clearProperty("mobads.bos.dir");
    }

    /**
     * Taps the tab at that index, which sets the pager's current item, and returns that page's
     * root view. Index 0 is info, 1 status, 2 log and 3 ad config.
     */
    private View page(int tab) {
        ((LinearLayout) activity.findViewById(R.id.debug_tabs)).getChildAt(tab).performClick();
        return activity.pager.getCurrentFragment().getView();
    }

    /**
     * Idles first so that a dialog posted by the tap exists. Then it taps confirm and idles again,
     * so the confirmed work runs on the main thread before the assertions.
     */
    private void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsAndBasicInfo() {
        LinearLayout tabs = activity.findViewById(R.id.debug_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.tab_ad_config), ((TextView) tabs.getChildAt(3)).getText());
        View info = page(0);
        // No app id is set in the test, so the field shows the info_null text.
        assertEquals(activity.getString(R.string.info_null), ((TextView) info.findViewById(R.id.info_appsid)).getText());
        assertEquals(activity.getPackageName(), ((TextView) info.findViewById(R.id.info_package_name)).getText());
        assertEquals("9.40", ((TextView) info.findViewById(R.id.info_sdk_vid)).getText());
    }

    @Test
    public void statusGroupsExpandAndCollapse() {
        ExpandableListView list = page(1).findViewById(R.id.listView);
        // There are three groups and the third has children. Clicking group 0 twice opens it and
        // then closes it.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.getExpandableListAdapter().getChildrenCount(2) > 0);
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        list.performItemClick(null, 0, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void logRowsDeleteUploadCopyAndOpen() throws Exception {
        ListView list = page(2).findViewById(R.id.log_listview);
        LogListAdapter adapter = (LogListAdapter) list.getAdapter();
        // There is one row per file written in start. The row is found by name because the list
        // order is not asserted.
        assertEquals(2, adapter.getCount());
        int row = adapter.logNames.indexOf("a.log");

        // Without a convertView, getView builds a fresh row bound to that log, whose buttons act
        // on it.
        View view = adapter.getView(row, null, list);
        view.findViewById(R.id.item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the log's path on the clipboard, ending in the folder and file name.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("bd_tools_log/a.log"));

        // Tapping the row itself opens the log with ACTION_VIEW, using a content URI under the
        // app's file provider authority.
        view.performClick();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.baidu.mobads.tools.fileprovider", open.getData().getAuthority());

        // The first upload runs before mobads.bos.dir is set, and the test only checks that some
        // toast appears. await polls for it.
        view.findViewById(R.id.item_upload_btn).performClick();
        confirmDialog();
        ChatTestSupport.await(() -> ShadowToast.getLatestToast() != null);

        // With the property pointing at the temporary folder, the upload lands under
        // mobads-pre-config/tools/log there. The counter in the ad_tools preferences then reads 2,
        // one for each upload tap.
        System.setProperty("mobads.bos.dir", storage.getRoot().getPath());
        view.findViewById(R.id.item_upload_btn).performClick();
        confirmDialog();
        ChatTestSupport.await(() -> storage.getRoot().toPath().resolve("mobads-pre-config/tools/log").toFile().list() != null);
        assertEquals(2, activity.getSharedPreferences("ad_tools", 0).getInt("log_upload_count", 0));

        // Deleting one row removes its file and leaves the adapter with the single remaining log.
        view.findViewById(R.id.item_delete_btn).performClick();
        confirmDialog();
        assertFalse(new File(logDir, "a.log").exists());
        assertEquals(1, adapter.getCount());

        // Delete-all empties the folder, including the log still listed.
        page(2).findViewById(R.id.log_delete_all_btn).performClick();
        confirmDialog();
        assertEquals(0, logDir.list().length);
    }

    /**
     * The file of row 0 is deleted behind the adapter's back, so its name list no longer matches
     * the folder. Deleting row 1 must still remove the file named in that row and show the success
     * toast.
     */
    @Test
    public void deleteRemovesTheShownLogAfterTheFolderChanged() {
        ListView list = page(2).findViewById(R.id.log_listview);
        LogListAdapter adapter = (LogListAdapter) list.getAdapter();
        String shown = adapter.logNames.get(1);
        new File(logDir, adapter.logNames.get(0)).delete();
        adapter.getView(1, null, list).findViewById(R.id.item_delete_btn).performClick();
        confirmDialog();
        assertFalse(new File(logDir, shown).exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectButtonAndDebugSwitchSetSdkFlags() {
        View self = page(2);
        Button collect = self.findViewById(R.id.collect_log_btn);
        assertEquals(activity.getString(R.string.mobads_log_collect_begin), collect.getText());
        // Each tap switches the button between its begin and end labels.
        collect.performClick();
        assertEquals(activity.getString(R.string.mobads_log_collect_end), collect.getText());
        collect.performClick();
        assertEquals(activity.getString(R.string.mobads_log_collect_begin), collect.getText());
        ((android.widget.Switch) self.findViewById(R.id.debug_switch)).setChecked(true);
        assertTrue(app.config.MobadsBridge.getInstance().queryIntegrationInfo(102).getBoolean("debug_mode"));
    }

    @Test
    public void adConfigFillsSpinnersSavesAndRestores() {
        View config = page(3);
        Spinner prod = config.findViewById(R.id.prod_type_spinner);
        Spinner template = config.findViewById(R.id.prod_template_spinner);
        assertTrue(prod.getAdapter().getCount() > 1);
        // Choosing the second product fills the template spinner once the main looper runs. The
        // test button then saves the choice and shows ad_config_finish.
        prod.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(template.getSelectedItem());
        Object chosen = prod.getSelectedItem();
        config.findViewById(R.id.test_ad_btn).performClick();
        assertEquals(activity.getString(R.string.ad_config_finish), ShadowToast.getTextOfLatestToast());

        // The test leaves for page 0 and returns to page 3, and the product chosen before the save
        // must still be selected.
        page(0);
        Spinner reopened = page(3).findViewById(R.id.prod_type_spinner);
        assertEquals(chosen, reopened.getSelectedItem());
    }
}
