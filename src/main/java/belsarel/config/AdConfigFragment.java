/*
 * Builds a settings screen of six linked spinners and a switch for choosing product type,
 * template, style, interaction type, material type and orientation. At view creation it reads a
 * saved mode flag and parses a JSON option tree from assets. It then appends component names from
 * each file in the component asset folder to the templates they match, fills the spinners through
 * a code-to-label map, and restores the last saved selection. applyConfig rebuilds the dependent
 * spinners from the tree for a given product type and template. The spinners, maps and option tree
 * are instance fields shared by every method, and onDetach tears them down.
 */
package belsarel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.MobadsBridge;

import com.baidu.mobads.tools.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in public fields filled during onAttach and onCreateView, so every helper below
 * assumes both have run and onDetach has not.
 */
public final class AdConfigFragment extends Fragment {
    public static long lastUpdateTime;
    /**
     * Application context taken in onAttach; used for preferences, assets and toasts, and set to
     * null in onDetach.
     */
    public Context appContext;
    /**
     * Reverse lookup from display label to code, including labels for templates and layouts that
     * labelMap has no entry for.
     */
    public HashMap<String, String> valueMap;
    /**
     * Code-to-label map: both populate helpers show a code's label when one exists, and the
     * restore step maps saved codes through it before matching, so spinners hold labels rather
     * than codes.
     */
    public HashMap labelMap;
    /**
     * Holds the saved mode flag read when the view is created.
     */
    public Boolean switchOn;
    /**
     * Parsed option tree: its first key is skipped, and every later key is a product type mapping
     * template keys to objects with an id and the arrays support_component, mateiral_type and
     * mateiral_dir.
     */
    public JSONObject configJson;
    /**
     * The spinners form a chain: product type decides the template list, and the chosen template
     * decides the style, material type and orientation lists; interaction type is a fixed list.
     */
    public Spinner prodTypeSpinner;
    public Spinner templateSpinner;
    public Spinner styleSpinner;
    public Spinner interactTypeSpinner;
    public Spinner materialTypeSpinner;
    public Spinner orientationSpinner;

    public AdConfigFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.view_adconfig, container, false);
        Switch aSwitch = contentView.findViewById(R.id.ad_config_switch);
        MobadsBridge.getInstance();
        // The flag defaults to false when never saved; the same preferences file also holds the
        // saved spinner selection read further down.
        switchOn = this.appContext.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).getBoolean("ad_config_mode", false);
        aSwitch.setChecked(switchOn);
        aSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));
        // Both maps are rebuilt on every view creation because onDetach clears them.
        this.labelMap = new HashMap();
        this.labelMap.put("feed", "信息流模版");
        this.labelMap.put("rsplash", "开屏");
        this.labelMap.put("int", "插屏");
        this.labelMap.put("rvideo", "激励视频");
        this.labelMap.put("pvideo", "竖版视频自渲染");
        this.labelMap.put("feeds_native", "信息流自渲染");
        this.labelMap.put("lp", "落地页广告");
        this.labelMap.put("dl", "下载广告");
        this.labelMap.put("apo", "唤醒广告");
        this.labelMap.put("video", "视频");
        this.labelMap.put("image", "图片");
        // The empty code gets a visible label, so an empty value in the option tree still shows a
        // readable item; valueMap holds the reverse pair.
        this.labelMap.put("", "空");
        this.labelMap.put("shake", "摇一摇");
        this.labelMap.put("slide", "滑一滑");
        this.labelMap.put("atmosphere", "氛围组件");
        this.labelMap.put("float_layer", "微动浮层");
        this.labelMap.put("coupon_floated", "优惠券悬浮");
        this.labelMap.put("coupon_flip", "优惠券翻页");
        this.labelMap.put("flip_card", "翻卡组件");
        this.labelMap.put("white_finger", "大白手");
        this.labelMap.put("egg", "彩蛋");
        this.labelMap.put("bubble", "气泡组件");
        this.labelMap.put("bullet", "弹幕组件");
        this.labelMap.put("book_mark", "书签样式");
        this.labelMap.put("bag_and_rights", "福袋和权益卡片");
        this.labelMap.put("interact_red_packet", "互动红包");
        this.labelMap.put("interact_flip", "互动翻卡");
        this.labelMap.put("mutable_click", "摇滑点");
        this.labelMap.put("ad_shake", "开屏摇一摇");
        this.labelMap.put("ad_slide", "开屏滑一滑");
        this.labelMap.put("semicircle_slide", "圆弧滑一滑");
        this.labelMap.put("discount_slide", "滑动优惠券");
        this.labelMap.put("cd_conv", "激励倒计时");
        this.labelMap.put("e_commerce_card", "开屏电商卡片");
        this.labelMap.put("e_commerce", "电商卡片");
        this.labelMap.put("ad_atmosphere", "开屏氛围组件");
        this.labelMap.put("bubble_enable", "开屏气泡组件");
        this.labelMap.put("disc_mark", "开屏优惠磁贴");
        this.labelMap.put("entry_guidance", "进入引导");
        this.labelMap.put("coupon_discount", "限时折扣组件");
        this.labelMap.put("one_purchase", "一元购");
        this.labelMap.put("market_card", "营销卡片组件");
        this.labelMap.put("notice_bar", "通知栏组件");
        this.labelMap.put("gift_noti_bar", "礼物通知栏组件");
        this.labelMap.put("two_stage_reward", "二段激励");
        this.labelMap.put("btm_card", "吸底卡片");
        this.labelMap.put("native_magnetic_patch", "优惠磁贴");
        this.labelMap.put("ins_conv", "应用安装转化激励");
        this.labelMap.put("wf_conv", "激励视频福利样式");
        this.labelMap.put("welfare_card", "福利卡片");
        this.labelMap.put("atmosphere_ornament", "氛围挂件");
        this.labelMap.put("dialog_float", "弹窗礼盒");
        this.labelMap.put("hor", "横版");
        this.labelMap.put("vert", "竖版");
        // Keys are labels here; two different labels map to the same template code, so this map is
        // not a one-to-one inverse.
        this.valueMap = new HashMap();
        this.valueMap.put("开屏", "rsplash");
        this.valueMap.put("插屏", "int");
        this.valueMap.put("激励视频", "rvideo");
        this.valueMap.put("信息流模版", "feed");
        this.valueMap.put("竖版视频自渲染", "pvideo");
        this.valueMap.put("信息流自渲染", "feeds_native");
        this.valueMap.put("落地页广告", "lp");
        this.valueMap.put("下载广告", "dl");
        this.valueMap.put("唤醒广告", "apo");
        this.valueMap.put("空", "");
        this.valueMap.put("摇一摇", "shake");
        this.valueMap.put("滑一滑", "slide");
        this.valueMap.put("氛围组件", "atmosphere");
        this.valueMap.put("微动浮层", "float_layer");
        this.valueMap.put("优惠券悬浮", "coupon_floated");
        this.valueMap.put("优惠券翻页", "coupon_flip");
        this.valueMap.put("翻卡组件", "flip_card");
        this.valueMap.put("大白手", "white_finger");
        this.valueMap.put("彩蛋", "egg");
        this.valueMap.put("气泡组件", "bubble");
        this.valueMap.put("弹幕组件", "bullet");
        this.valueMap.put("书签样式", "book_mark");
        this.valueMap.put("福袋和权益卡片", "bag_and_rights");
        this.valueMap.put("互动红包", "interact_red_packet");
        this.valueMap.put("互动翻卡", "interact_flip");
        this.valueMap.put("摇滑点", "mutable_click");
        this.valueMap.put("开屏摇一摇", "ad_shake");
        this.valueMap.put("开屏滑一滑", "ad_slide");
        this.valueMap.put("圆弧滑一滑", "semicircle_slide");
        this.valueMap.put("滑动优惠券", "discount_slide");
        this.valueMap.put("激励倒计时", "cd_conv");
        this.valueMap.put("开屏电商卡片", "e_commerce_card");
        this.valueMap.put("电商卡片", "e_commerce");
        this.valueMap.put("开屏氛围组件", "ad_atmosphere");
        this.valueMap.put("开屏气泡组件", "bubble_enable");
        this.valueMap.put("开屏优惠磁贴", "disc_mark");
        this.valueMap.put("进入引导", "entry_guidance");
        this.valueMap.put("限时折扣组件", "coupon_discount");
        this.valueMap.put("一元购", "one_purchase");
        this.valueMap.put("营销卡片组件", "market_card");
        this.valueMap.put("通知栏组件", "notice_bar");
        this.valueMap.put("礼物通知栏组件", "gift_noti_bar");
        this.valueMap.put("二段激励", "two_stage_reward");
        this.valueMap.put("吸底卡片", "btm_card");
        this.valueMap.put("优惠磁贴", "native_magnetic_patch");
        this.valueMap.put("应用安装转化激励", "ins_conv");
        this.valueMap.put("激励视频福利样式", "wf_conv");
        this.valueMap.put("福利卡片", "welfare_card");
        this.valueMap.put("氛围挂件", "atmosphere_ornament");
        this.valueMap.put("弹窗礼盒", "dialog_float");
        this.valueMap.put("开屏模版", "splash_template");
        this.valueMap.put("draw流", "rvideo_draw");
        this.valueMap.put("吸顶", "rvideo_top");
        this.valueMap.put("小卡", "rvideo_small_card");
        this.valueMap.put("大卡", "rvideo_big_card");
        this.valueMap.put("超大卡", "rvideo_super_card");
        this.valueMap.put("居中", "rvideo_center");
        this.valueMap.put("横屏-左右分割", "rvideo_hor_left_video");
        this.valueMap.put("横屏-小卡", "rvideo_hor_small_card");
        this.valueMap.put("上图下文无icon", "opt_style_28_1");
        this.valueMap.put("上图下文有icon", "opt_style_28_2");
        this.valueMap.put("上图下对话框有icon", "opt_style_28_3");
        this.valueMap.put("上文下图默认", "opt_style_29");
        this.valueMap.put("上文下图无icon", "opt_style_29_1");
        this.valueMap.put("上文下图有icon", "opt_style_30");
        this.valueMap.put("左图右文默认", "opt_style_33");
        this.valueMap.put("左图右文有icon", "opt_style_33_1");
        this.valueMap.put("左图右文无icon", "opt_style_33_2");
        this.valueMap.put("左图右文-底通优惠券", "opt_style_33_3");
        this.valueMap.put("左图右文-通用优惠券", "opt_style_33_4");
        this.valueMap.put("左文右图", "opt_style_34");
        this.valueMap.put("三图有icon", "opt_style_36");
        this.valueMap.put("三图无icon", "opt_style_35");
        this.valueMap.put("竖版视频默认", "opt_style_41");
        this.valueMap.put("竖版视频有icon", "opt_style_41_1");
        this.valueMap.put("竖版视频悬挂", "opt_style_41_2");
        this.valueMap.put("竖版视频模版", "feed_native_template");
        this.valueMap.put("信息流自渲染模版", "feed_native_template");
        this.valueMap.put("1：1横板图片", "int_1_1_sec_hor_img");
        this.valueMap.put("1：1横板视频", "int_1_1_sec_hor_video");
        this.valueMap.put("1：1竖版图片", "int_1_1_sec_vert_img");
        this.valueMap.put("1：1竖版视频", "int_1_1_sec_vert_video");
        this.valueMap.put("2：3横板图片", "int_2_3_hor_img");
        this.valueMap.put("2：3横板视频", "int_2_3_hor_video");
        this.valueMap.put("2：3竖版图片", "int_2_3_vert_img");
        this.valueMap.put("2：3竖版视频", "int_2_3_vert_video");
        this.valueMap.put("9：16横板图片", "int_9_16_hor_img");
        this.valueMap.put("9：16横板视频", "int_9_16_hor_video");
        this.valueMap.put("9：16竖版图片", "int_9_16_vert_img");
        this.valueMap.put("9：16竖版视频", "int_9_16_vert_video");
        this.valueMap.put("9：16竖版视频卡片", "int_9_16_vert_video_card");
        this.valueMap.put("全屏横板图片", "int_full_hor_img");
        this.valueMap.put("全屏横板视频", "int_full_hor_video");
        this.valueMap.put("全屏竖版图片", "int_full_vert_img");
        this.valueMap.put("全屏竖版视频", "int_full_vert_video");
        this.valueMap.put("全屏竖版视频卡片", "int_full_vert_video_card");
        this.valueMap.put("横板模板-横版图片", "int_hor_full_hor_image");
        this.valueMap.put("横板模板-竖版图片", "int_hor_full_vert_image");
        this.valueMap.put("横板模板-横版视频", "int_hor_full_hor_video");
        this.valueMap.put("横板模板-竖版视频", "int_hor_full_vert_video");
        this.valueMap.put("9:16信封视频模板", "int_9_16_envel_video");
        this.valueMap.put("9:16信封图片模板", "int_9_16_envel_img");
        this.valueMap.put("横版", "hor");
        this.valueMap.put("竖版", "vert");
        this.valueMap.put("视频", "video");
        this.valueMap.put("图片", "image");
        this.prodTypeSpinner = contentView.findViewById(R.id.prod_type_spinner);
        this.templateSpinner = contentView.findViewById(R.id.prod_template_spinner);
        this.styleSpinner = contentView.findViewById(R.id.prod_style_spinner);
        this.interactTypeSpinner = contentView.findViewById(R.id.interact_type_spinner);
        this.materialTypeSpinner = contentView.findViewById(R.id.material_type_spinner);
        this.orientationSpinner = contentView.findViewById(R.id.orientation_type_spinner);
        Button testAdButton = contentView.findViewById(R.id.test_ad_btn);
        MobadsBridge bridge = MobadsBridge.getInstance();
        // Queried before sdkVersionName is read and parsed below.
        bridge.queryIntegrationInfo(100);
        String versionName = bridge.sdkVersion;
        double sdkVersion;
        try {
            // A name such as "9.40" parses to 9.4 and passes the check; a name with two dots, such
            // as "9.37.1", throws and becomes 0.0, which counts as too low.
            sdkVersion = Double.parseDouble(versionName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sdkVersion = 0.0;
        }
        // Below the minimum the screen still builds fully; a toast names the required version and
        // the overlay is shown and made clickable and focusable, so it consumes taps that land on
        // it.
        if (sdkVersion < 9.37) {
            Toast.makeText(this.appContext, "广告sdk版本过低，请升级至" + 9.37 + "，否则无法使用广告配置功能", Toast.LENGTH_LONG).show();
            View blackMask = contentView.findViewById(R.id.overlay);
            blackMask.setVisibility(View.VISIBLE);
            blackMask.setClickable(true);
            blackMask.setFocusable(true);
            blackMask.setFocusableInTouchMode(true);
        }
        AssetManager assetManager = this.appContext.getAssets();

        try {
            String line;
            // The whole asset is read line by line into one string; the added newlines are
            // whitespace to the JSON parser.
            InputStream inputStream = assetManager.open("spinner_select.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }

            reader.close();
            String jsonString = builder.toString();
            this.configJson = new JSONObject(jsonString);
            // Each component file's top-level keys are template ids, and the file name without its
            // extension is the component name added to those templates.
            String[] componentFileArr = assetManager.list("component");
            for (String componentFile : componentFileArr) {
                inputStream = assetManager.open("component/" + componentFile);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                builder = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }

                reader.close();
                jsonString = builder.toString();
                JSONObject json = new JSONObject(jsonString);
                Iterator keys = json.keys();

                String componentType;
                while (keys.hasNext()) {
                    componentType = (String) keys.next();
                    // Example: component/shake.json with keys "a" and "b" calls
                    // addSupportComponent("a", "shake") and then ("b", "shake"). A file name with
                    // no dot makes lastIndexOf return -1 and substring throw.
                    this.addSupportComponent(componentType, componentFile.substring(0, componentFile.lastIndexOf('.')));
                }
            }
        } catch (Throwable t) {
            // Any read, parse or name failure is printed and swallowed, which also stops the
            // remaining component files; if spinner_select.json itself failed, configJson stays
            // null and keys() in the next block throws.
            t.printStackTrace();
        }

        // From here a missing key or null fails loudly: the catch rethrows as RuntimeException, so
        // a broken asset crashes view creation.
        try {
            ArrayList prodTypeList = new ArrayList();
            Iterator prodTypeIterator = this.configJson.keys();
            // the first key of the config is not a product type
            if (prodTypeIterator.hasNext()) {
                prodTypeIterator.next();
            }

            while (prodTypeIterator.hasNext()) {
                String key = (String) prodTypeIterator.next();
                prodTypeList.add(key);
            }

            // Initial lists come from the feed product before any saved state is restored; feed
            // must exist in the tree or keys() below throws.
            JSONObject feedJSON = this.configJson.optJSONObject("feed");
            ArrayList templateList = new ArrayList();
            Iterator templateIterator = feedJSON.keys();

            while (templateIterator.hasNext()) {
                String key = (String) templateIterator.next();
                templateList.add(key);
            }

            // This fixed template key seeds the style, material and orientation spinners and must
            // exist under feed.
            String firstTemplate = "上图下文无icon";
            JSONObject ummFeedStyleJSON = feedJSON.optJSONObject(firstTemplate);
            JSONArray supportComponentArr = ummFeedStyleJSON.optJSONArray("support_component");
            JSONArray materialTypeArr = ummFeedStyleJSON.optJSONArray("mateiral_type");
            JSONArray orientationArr = ummFeedStyleJSON.optJSONArray("mateiral_dir");
            ArrayList interactTypeList = new ArrayList();
            // Interaction type codes are fixed here rather than read from the tree; labelMap turns
            // them into labels.
            interactTypeList.add("lp");
            interactTypeList.add("dl");
            interactTypeList.add("apo");
            this.populateSpinner(this.prodTypeSpinner, prodTypeList);
            this.populateSpinner(this.templateSpinner, templateList);
            this.populateSpinnerFromJson(this.styleSpinner, supportComponentArr);
            this.populateSpinner(this.interactTypeSpinner, interactTypeList);
            this.populateSpinnerFromJson(this.materialTypeSpinner, materialTypeArr);
            this.populateSpinnerFromJson(this.orientationSpinner, orientationArr);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        MobadsBridge.getInstance();
        SharedPreferences sp = this.appContext.getSharedPreferences("ad_tools", Context.MODE_PRIVATE);
        JSONObject configSpinnerSelectedObj = null;

        try {
            // The saved selection is a JSON object of codes for product type, style, interaction
            // type, material type and orientation, plus the template stored under
            // chinese_prod_template as its key text. Empty or unparseable text means nothing is
            // restored.
            String selectedJson = sp.getString("ad_config_spinner_array", "");
            if (TextUtils.isEmpty(selectedJson)) {
                configSpinnerSelectedObj = null;
            } else {
                configSpinnerSelectedObj = new JSONObject(selectedJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            configSpinnerSelectedObj = null;
        }

        if (configSpinnerSelectedObj != null) {
            // Order matters: each applyConfig call replaces adapters, so each spinner is selected
            // only after the call that fills it. A saved code missing from labelMap yields null,
            // which selectSpinnerValue ignores, leaving item 0.
            selectSpinnerValue(this.prodTypeSpinner, (String) this.labelMap.get(configSpinnerSelectedObj.optString("prod_type")));
            // An empty template makes applyConfig rebuild the template list and dependent lists
            // from the saved product's first template.
            this.applyConfig(configSpinnerSelectedObj.optString("prod_type"), "");
            // The template is matched by its stored text directly, without labelMap.
            selectSpinnerValue(this.templateSpinner, configSpinnerSelectedObj.optString("chinese_prod_template"));
            // This second call loads the style, material and orientation lists of the saved
            // template, replacing those of the first template.
            this.applyConfig(configSpinnerSelectedObj.optString("prod_type"), configSpinnerSelectedObj.optString("chinese_prod_template"));
            selectSpinnerValue(this.styleSpinner, (String) this.labelMap.get(configSpinnerSelectedObj.optString("prod_style")));
            selectSpinnerValue(this.interactTypeSpinner, (String) this.labelMap.get(configSpinnerSelectedObj.optString("interact_type")));
            selectSpinnerValue(this.materialTypeSpinner, (String) this.labelMap.get(configSpinnerSelectedObj.optString("material_type")));
            selectSpinnerValue(this.orientationSpinner, (String) this.labelMap.get(configSpinnerSelectedObj.optString("orientation_type")));
        }

        testAdButton.setOnClickListener(new SaveConfigClickListener(this, aSwitch));
        return contentView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Item listeners are attached only after onCreateView has filled and restored every
        // spinner.
        this.prodTypeSpinner.setOnItemSelectedListener(new ProdTypeSelectListener(this));
        this.templateSpinner.setOnItemSelectedListener(new TemplateSelectListener(this));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Teardown clears both maps and drops listeners, adapters, spinner references and the
        // context, so no helper may run after this until onAttach and onCreateView set them again.
        this.valueMap.clear();
        this.labelMap.clear();
        this.prodTypeSpinner.setOnItemSelectedListener(null);
        this.templateSpinner.setOnItemSelectedListener(null);
        this.styleSpinner.setOnItemSelectedListener(null);
        this.interactTypeSpinner.setOnItemSelectedListener(null);
        this.materialTypeSpinner.setOnItemSelectedListener(null);
        this.orientationSpinner.setOnItemSelectedListener(null);
        this.prodTypeSpinner.setAdapter(null);
        this.templateSpinner.setAdapter(null);
        this.styleSpinner.setAdapter(null);
        this.interactTypeSpinner.setAdapter(null);
        this.materialTypeSpinner.setAdapter(null);
        this.orientationSpinner.setAdapter(null);
        this.prodTypeSpinner = null;
        this.templateSpinner = null;
        this.styleSpinner = null;
        this.interactTypeSpinner = null;
        this.materialTypeSpinner = null;
        this.orientationSpinner = null;
        this.appContext = null;
    }

    /**
     * Selects the first adapter item equal to value and does nothing for a null spinner, adapter
     * or value.
     */
    public static void selectSpinnerValue(@Nullable Spinner spinner, @Nullable String value) {
        if (spinner != null && spinner.getAdapter() != null && value != null) {
            int selectedIndex = -1;
            // Linear scan where the first equal item wins; for items [A, B, B] and value B the
            // index is 1.
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                Object item = spinner.getAdapter().getItem(i);
                if (item instanceof String) {
                    item = String.valueOf(item);
                }
                if (value.equals(item)) {
                    selectedIndex = i;
                    break;
                }
            }

            // No match keeps the current selection; false skips the selection animation.
            if (selectedIndex != -1) {
                spinner.setSelection(selectedIndex, false);
            }

        }
    }

    /**
     * Shows each code as its labelMap label, or as the raw code when no label exists, and resets
     * the spinner to its first item.
     */
    public final void populateSpinner(@NonNull Spinner sp, @NonNull ArrayList itemList) {
        String[] itemArr = new String[itemList.size()];

        String itemLabel;
        for (int i = 0; i < itemList.size(); i++) {
            String itemValue = (String) itemList.get(i);
            itemLabel = (String) this.labelMap.get(itemValue);
            if (itemLabel != null) {
                itemArr[i] = itemLabel;
            } else {
                itemArr[i] = itemValue;
            }
        }

        // The adapter is built on the host activity, so the fragment must be attached.
        ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), R.layout.custom_spinner_item, itemArr);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
        sp.setAdapter(adapter);
        sp.setSelection(0, false);
    }

    public final void populateSpinnerFromJson(@NonNull Spinner sp, @Nullable JSONArray jArr) {
        // A null or empty array returns early and keeps the spinner's previous adapter and
        // selection, so a template lacking an array keeps showing the previous template's options.
        if (jArr != null && jArr.length() != 0) {
            String[] itemArr = new String[jArr.length()];

            for (int i = 0; i < jArr.length(); i++) {
                try {
                    String itemValue = jArr.getString(i);
                    String itemLabel = (String) this.labelMap.get(itemValue);
                    if (itemLabel != null) {
                        itemArr[i] = itemLabel;
                    } else {
                        itemArr[i] = jArr.getString(i);
                    }
                } catch (JSONException e) {
                    // getString fails only for a missing or null element, which is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), R.layout.custom_spinner_item, itemArr);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
            sp.setAdapter(adapter);
            sp.setSelection(0, false);
        }
    }

    /**
     * Appends the component name to support_component of every template, across all product types,
     * whose id equals section; one id can match several templates.
     */
    public final void addSupportComponent(String section, String component) throws JSONException {
        if (this.configJson != null) {
            Iterator<String> configIterator = this.configJson.keys();
            String key = "";
            // The first key is skipped, as in onCreateView.
            if (configIterator.hasNext()) {
                key = (String) configIterator.next();
            }

            while (configIterator.hasNext()) {
                key = (String) configIterator.next();
                JSONObject categoryJson = this.configJson.optJSONObject(key);
                Iterator<String> categoryIterator = categoryJson.keys();

                while (categoryIterator.hasNext()) {
                    String category = (String) categoryIterator.next();
                    // Each template value must be an object with an id, or getJSONObject or
                    // getString throws and the caller's catch ends the component scan.
                    JSONObject sectionJson = categoryJson.getJSONObject(category);
                    if (sectionJson.getString("id").equals(section)) {
                        JSONArray supportComponentsArr = sectionJson.optJSONArray("support_component");
                        // Appends in place in configJson; a matching template without
                        // support_component gives null here and the put throws.
                        supportComponentsArr.put(component);
                    }
                }
            }

        }
    }

    /**
     * With an empty template, uses the product's first template and rebuilds the template spinner
     * from all its keys; otherwise looks up the given template key. Either way it refills the
     * style, material and orientation spinners from the chosen template.
     */
    public final void applyConfig(@NonNull String prodType, @Nullable String prod_template) {
        try {
            JSONObject prodJson = configJson.optJSONObject(prodType);
            JSONObject prodTypeJson = new JSONObject();
            if (!TextUtils.isEmpty(prod_template)) {
                prodTypeJson = prodJson.optJSONObject(prod_template);
            } else {
                ArrayList templateList = new ArrayList();
                Iterator prodTypeIterator = prodJson.keys();
                String key;
                // Example: for a product with templates T1, T2, T3 the spinner gets all three and
                // the dependent lists come from T1.
                if (prodTypeIterator.hasNext()) {
                    key = (String) prodTypeIterator.next();
                    templateList.add(key);
                    prodTypeJson = prodJson.optJSONObject(key);
                }
                while (prodTypeIterator.hasNext()) {
                    key = (String) prodTypeIterator.next();
                    templateList.add(key);
                }
                // Only this branch rebuilds the template spinner; when a template is given, the
                // template list and its selection stay as they are.
                this.populateSpinner(templateSpinner, templateList);
            }

            // A product with no templates leaves prodTypeJson as an empty object, so these arrays
            // are null and the three spinners keep their old options.
            JSONArray supportComponentArr = prodTypeJson.optJSONArray("support_component");
            JSONArray materialTypeArr = prodTypeJson.optJSONArray("mateiral_type");
            JSONArray orientationArr = prodTypeJson.optJSONArray("mateiral_dir");
            this.populateSpinnerFromJson(styleSpinner, supportComponentArr);
            this.populateSpinnerFromJson(materialTypeSpinner, materialTypeArr);
            this.populateSpinnerFromJson(orientationSpinner, orientationArr);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
