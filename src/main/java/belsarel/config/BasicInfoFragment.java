/*
 * Shows a read-only page of device and integration details: brand, OS release, identifiers and app
 * id from the bridge, the host package name and the SDK version. The application context is held
 * only between onAttach and onDetach. It supplies the package name and the context for the stage
 * event sent once the view exists.
 */
package belsarel.config;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.MobadsBridge;
import app.core.EventReporter;
import app.core.StageEvent;

import com.baidu.mobads.tools.R;

public final class BasicInfoFragment extends Fragment {
    /* 上下文 */
    public Context appContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_basic_info, container, false);
        if (view == null) {
            return null;
        }

        // 模型
        TextView modelView = view.findViewById(R.id.info_model);
        // 系统版本
        TextView sysIdView = view.findViewById(R.id.info_sysid);
        // imei
        TextView imeiView = view.findViewById(R.id.info_imei);
        // oaidView
        TextView oAidView = view.findViewById(R.id.info_oaid);
        // 应用id
        TextView appsIdView = view.findViewById(R.id.info_appsid);
        // 包名
        TextView packageNameView = view.findViewById(R.id.info_package_name);
        // sdk 版本
        TextView sdkVersionView = view.findViewById(R.id.info_sdk_vid);


        MobadsBridge bridge = MobadsBridge.getInstance();
        // Query code 100 returns the Bundle whose keys "imei", "oaid" and "appid" are read below.
        Bundle deviceInfo = bridge.queryIntegrationInfo(100);
        String sdkVersion = bridge.sdkVersion;

        String packageName = "";
        if (this.appContext != null) {
            packageName = this.appContext.getPackageName();
        }

        String brand = Build.BRAND;
        String osVersion = Build.VERSION.RELEASE;
        // Only an empty string is replaced by the info_null placeholder; any other value, null
        // included, is passed to setText unchanged. The same rule applies to oaid, appid and the
        // SDK version.
        if (deviceInfo.getString("imei") != null && deviceInfo.getString("imei").equals("")) {
            imeiView.setText(R.string.info_null);
        } else {
            imeiView.setText(deviceInfo.getString("imei"));
        }
        modelView.setText(brand);
        sysIdView.setText(osVersion);
        if (deviceInfo.getString("oaid") != null && deviceInfo.getString("oaid").equals("")) {
            oAidView.setText(R.string.info_null);
        } else {
            oAidView.setText(deviceInfo.getString("oaid"));
        }
        if (deviceInfo.getString("appid") != null && deviceInfo.getString("appid").equals("")) {
            appsIdView.setText(R.string.info_null);
        } else {
            appsIdView.setText(deviceInfo.getString("appid"));
        }
        packageNameView.setText(packageName);
        if (sdkVersion != null && sdkVersion.equals("")) {
            sdkVersionView.setText(R.string.info_null);
        } else {
            sdkVersionView.setText(sdkVersion);
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no context reference after it leaves its host.
        this.appContext = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StageEvent event = new StageEvent();
        event.enterTime = System.currentTimeMillis();
        // Stage code 11 is reported each time the view is created, carrying only the current time.
        EventReporter.reportStageEvent(this.appContext, event, 11);
    }
}
