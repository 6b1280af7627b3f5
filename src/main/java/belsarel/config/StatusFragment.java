/*
 * Fragment that shows a checklist in an expandable list with three groups: permissions held by the
 * host app, permission flags reported by the ad SDK, and the SDK's init state. onCreate builds all
 * groups into the groups list from PermissionUtils and MobadsBridge. onCreateView binds that list
 * to a StatusListAdapter and hooks up GroupClickListener. onDetach unbinds the list and clears the
 * groups. The data is built only in onCreate and needs the context from onAttach, so without one
 * the list stays empty.
 */
package belsarel.config;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;

import java.util.ArrayList;

import app.config.MobadsBridge;
import app.core.PermissionUtils;

final public class StatusFragment extends Fragment {

    /**
     * A raw list of PermissionGroup shared by reference with the adapter, so clearing it also
     * empties the adapter's data.
     */
    public final ArrayList groups = new ArrayList();
    public Context appContext;
    public ExpandableListView listView;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The application context is kept instead of the activity.
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context nothing is added, and the adapter shows zero groups.
        if (this.appContext == null) {
            return;
        }
        // 添加基础权限信息
        // The checks use the fragment's context here; appContext only served as the guard above.
        Context context = this.getContext();


        // The first group lists thirteen names in this order; ACCESS_FINE_LOCATION is both the
        // first and the eighth, so it appears as two rows.
        ArrayList permissions = new ArrayList();

        // Each Pair holds a permission name and the boxed result of checkPermission.
        permissions.add(new Pair(
                Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)));

        permissions.add(new Pair(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        permissions.add(new Pair(
                Manifest.permission.INTERNET, PermissionUtils.checkPermission(context, Manifest.permission.INTERNET)));

        permissions.add(new Pair(
                Manifest.permission.ACCESS_NETWORK_STATE, PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)));

        permissions.add(new Pair(
                Manifest.permission.ACCESS_WIFI_STATE, PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)));

        permissions.add(new Pair(
                Manifest.permission.READ_PHONE_STATE, PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)));

        permissions.add(new Pair(
                Manifest.permission.ACCESS_COARSE_LOCATION, PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)));

        permissions.add(new Pair(
                Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)));

        permissions.add(new Pair(
                Manifest.permission.REQUEST_INSTALL_PACKAGES, PermissionUtils.checkPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES)));

        permissions.add(new Pair(
                Manifest.permission.WAKE_LOCK, PermissionUtils.checkPermission(context, Manifest.permission.WAKE_LOCK)));

        permissions.add(new Pair(
                Manifest.permission.FOREGROUND_SERVICE, PermissionUtils.checkPermission(context, Manifest.permission.FOREGROUND_SERVICE)));

        permissions.add(new Pair(
                Manifest.permission.READ_EXTERNAL_STORAGE, PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)));

        permissions.add(new Pair(
                Manifest.permission.SYSTEM_ALERT_WINDOW, PermissionUtils.checkPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)));

        ArrayList items = new ArrayList();
        int idx = 0;

        // Unpacks each pair into a PermissionItem, keeping the order in which the pairs were
        // added.
        for (int count = permissions.size(); idx < count; ++idx) {
            String name = (String) ((Pair) permissions.get(idx)).first;
            boolean granted = (Boolean) ((Pair) permissions.get(idx)).second;
            items.add(new PermissionItem(name, granted));
        }

        // Groups appear in the order they are added to groups.
        PermissionGroup permissionGroup = new PermissionGroup(getString(R.string.check_app_permmision), items);
        this.groups.add(permissionGroup);

        // 添加mobads权限信息
        String locationName = Manifest.permission.ACCESS_FINE_LOCATION;
        String storageName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The list is reused for the SDK group, so it is cleared first to avoid carrying over the
        // first thirteen pairs.
        permissions.clear();


        // The SDK flags are keys of the returned bundle; a missing key reads as false and shows as
        // not granted.
        Bundle sdkInfo = MobadsBridge.getInstance().queryIntegrationInfo(101);
        permissions.add(new Pair(locationName, sdkInfo.getBoolean("permission_location")));
        permissions.add(new Pair(storageName, sdkInfo.getBoolean("permission_storage")));
        // This row's label is the bundle key itself, not a permission name.
        String limitAdName = "permission_limit_ad";


        boolean limitAd = sdkInfo.getBoolean("permission_limit_ad");
        permissions.add(new Pair(limitAdName, limitAd));

        items = new ArrayList();

        int sdkIdx = 0;

        for (int count = permissions.size(); sdkIdx < count; ++sdkIdx) {
            String name = (String) ((Pair) permissions.get(sdkIdx)).first;
            boolean granted = (Boolean) ((Pair) permissions.get(sdkIdx)).second;
            items.add(new PermissionItem(name, granted));
        }

        PermissionGroup sdkGroup = new PermissionGroup(getString(R.string.check_sdk_permmision), items);
        this.groups.add(sdkGroup);


        MobadsBridge bridge = MobadsBridge.getInstance();
        Bundle appInfo = bridge.queryIntegrationInfo(100);
        boolean initialized = bridge.integrated;
        ArrayList initItems = new ArrayList();
        initItems.add(new PermissionItem(getString(R.string.check_sdk_init_state), initialized));
        // The appsid row is marked as passing only when the bundle's appid is neither null nor
        // empty.
        initItems.add(new PermissionItem(getString(R.string.mobads_info_appsid), !TextUtils.isEmpty(appInfo.getString("appid"))));
        PermissionGroup initGroup = new PermissionGroup(getString(R.string.check_sdk_init), initItems);
        this.groups.add(initGroup);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_status_check, container, false);

        if (view != null) {
            ExpandableListView expandableListView = view.findViewById(R.id.listView);
            this.listView = expandableListView;

            this.listView.setOnGroupClickListener(new GroupClickListener(this));
        }

        // The adapter is built even if inflation returned null, but it is attached only when
        // listView was found.
        StatusListAdapter adapter = new StatusListAdapter(this.getActivity(), this.groups);
        ExpandableListView currentListView = this.listView;

        if (currentListView != null) {
            currentListView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Removing the adapter and listeners lets the list view let go of this fragment's objects.
        if (this.listView != null) {
            this.listView.setAdapter((ExpandableListAdapter) null);
            this.listView.setOnGroupClickListener(null);
            this.listView.setOnChildClickListener(null);
            this.listView = null;
        }

        // onCreate appends to groups, so clearing here keeps a second creation of this instance
        // from listing each group twice.
        this.groups.clear();
        this.appContext = null;
    }
}
