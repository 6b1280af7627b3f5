/*
 * Fragment for the log tools page. It lists the file names in the bd_tools_log folder under
 * getLogDir and wires a delete-all button, a collect-log button and a debug-mode switch. The
 * button text and the switch state come from MobadsBridge info bundles, read through the keys
 * logout and debug_mode. The static mainHandler lets background work such as LogUploadTask post UI
 * updates to the main thread. onDetach clears every pending message on that handler and drops the
 * context and entryInfo.
 */
package belsarel.config;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;

import java.io.File;
import java.util.ArrayList;

import app.config.MobadsBridge;
import app.core.StageEvent;
import app.core.PermissionUtils;

final public class LogFragment extends Fragment {
    /**
     * The handler is static and shared by the whole process, so removeCallbacksAndMessages(null)
     * in onDetach also drops callbacks that other classes posted to it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context appContext;
    public StageEvent entryInfo = new StageEvent();

    @Override
    public final void onAttach(Context inflater) {
        super.onAttach(inflater);
        // The application context outlives the fragment, so the adapter and listeners can hold it;
        // onDetach sets it back to null.
        this.appContext = inflater.getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_self_check, container, false);
        if (view == null) {
            return null;
        } else {

            final ListView listView = view.findViewById(R.id.log_listview);
            final String logDir = getLogDir(this.appContext) + "/bd_tools_log/";
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty.
            File[] files = (new File(logDir)).listFiles();
            ArrayList<String> fileNames = new ArrayList<>();

            if (files != null) {
                int count = files.length;
                for (int index = 0; index < count; ++index) {
                    fileNames.add(files[index].getName());
                }
            }

            LogListAdapter adapter = new LogListAdapter(this.appContext, this.getContext(), fileNames);
            listView.setAdapter(adapter);
            Button deleteAllButton = view.findViewById(R.id.log_delete_all_btn);
            deleteAllButton.setOnClickListener(new DeleteAllClickListener(this, logDir, adapter));
            Button collectButton = view.findViewById(R.id.collect_log_btn);
            Bundle logInfo = MobadsBridge.getInstance().queryIntegrationInfo(103);
            // A true logout flag shows the end label; false or a missing key shows the begin
            // label.
            if (logInfo.getBoolean("logout")) {
                collectButton.setText(R.string.mobads_log_collect_end);
            } else {
                collectButton.setText(R.string.mobads_log_collect_begin);
            }

            collectButton.setOnClickListener(new CollectToggleListener(this, collectButton, adapter, logDir));
            Switch debugSwitch = view.findViewById(R.id.debug_switch);
            Bundle debugInfo = MobadsBridge.getInstance().queryIntegrationInfo(102);
            // getBoolean returns false for a missing key, so the switch then starts off.
            boolean debugMode = debugInfo.getBoolean("debug_mode");
            // The state is set before the listener is attached, so restoring it does not fire the
            // listener.
            debugSwitch.setChecked(debugMode);
            DebugModeSwitchListener debugListener = new DebugModeSwitchListener();
            debugSwitch.setOnCheckedChangeListener(debugListener);
            return view;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mainHandler.removeCallbacksAndMessages(null);
        this.appContext = null;
        this.entryInfo = null;
    }

    /**
     * Picks the root folder for logs. Above Android P it is the app-specific external files dir.
     * Otherwise, with storage mounted, it is the public external storage root only when
     * WRITE_EXTERNAL_STORAGE is granted and the SDK reports permission_storage, and the
     * app-specific external dir when either is missing. Without mounted storage it is the internal
     * files dir.
     */
    public static File getLogDir(Context context) {
        try {
            // An SDK_INT above P means Android 10 or later.
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                return context.getExternalFilesDir(null);
            } else {
                Bundle integrationInfo = MobadsBridge.getInstance().queryIntegrationInfo(101);
                boolean hasStoragePermission = integrationInfo.getBoolean("permission_storage");
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    if (PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && hasStoragePermission) {
                        return Environment.getExternalStorageDirectory();
                    } else {
                        return context.getExternalFilesDir(null);
                    }
                } else {
                    return context.getFilesDir();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, and falls back to internal storage.
        return context.getFilesDir();
    }
}
