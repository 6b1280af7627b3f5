/*
 * Drives the BaiduMobAd and LzFusionAuth modules through the paths a page takes: the consent gate,
 * init and permissions, load-then-show for reward, interstitial, splash and feed ads, and
 * one-click login with token confirmation. It also checks which URL the protocol page opens. call
 * is the single entry point: it keeps one module instance per name for the test and appends every
 * callback payload to events. Tests assert on the first event a call returns, or on typesSince,
 * the ordered event types after a remembered index. Consent must come before init and any load, so
 * the ad tests start with consentAndInit.
 */
package com.quavodor.lzshellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.config.MobadsBridge;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part for the hybrid plug-ins: Robolectric starts App (the manifest's
 * application), each module class is taken from the Weex registry by the name App registered,
 * given a page instance on a started Activity, and its methods are called with JSON the way a page
 * calls them. Every callback is printed. Run:
 * mvn -q -B test -Dtest=HybridPluginExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPluginExample {
    /**
     * A fresh Activity for each test; every module instance is bound to it, and the feed test
     * inspects its decor view.
     */
    private Activity page;
    /**
     * Every callback payload in arrival order, across all modules; call and typesSince index into
     * it, so entries are only ever appended.
     */
    private final List<Map<String, Object>> events = new ArrayList<>();

    @Before
    public void startPage() {
        // setup() takes the Activity through create, start and resume, so it has a window the ad
        // views can be added to.
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String moduleName, String method, String json) throws Exception {
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
        // computeIfAbsent keeps a module's state, such as consent, loaded slots and an active
        // login, across calls within one test; checked reflective exceptions are wrapped because
        // the lambda cannot throw them.
        WXModule module = modules.computeIfAbsent(moduleName, name -> {
            try {
                WXModule created = moduleClass.getDeclaredConstructor().newInstance();
                // Binds the module to this test's Activity through a page instance.
                created.mWXSDKInstance = new WXSDKInstance(page);
                return created;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Marks where this call's events begin, so events from earlier calls are never returned.
        int before = events.size();
        JSCallback callback = data -> {
            System.out.println(moduleName + "." + method + "(" + json + ") -> " + data);
            // At run time only the Map type is checked; the key and value types are not.
            events.add((Map<String, Object>) data);
        };
        // getMethod finds only a public method taking exactly (String, JSCallback) and throws
        // NoSuchMethodException otherwise; a null json is passed through unchanged, which the
        // tests use for missing-payload cases.
        module.getClass().getMethod(method, String.class, JSCallback.class).invoke(module, json, callback);
        // Runs callbacks the module posted to the main thread; anything delivered after this idle
        // is not reflected in the return value.
        shadowOf(Looper.getMainLooper()).idle();
        return events.size() > before ? events.get(before) : null;
    }

    /**
     * One module instance per name. JUnit 4 builds a new test object for each test method, so this
     * map and events start empty in every test.
     */
    private final Map<String, WXModule> modules = new java.util.HashMap<>();

    private static String type(Map<String, Object> event) {
        return (String) event.get("type");
    }

    /**
     * Types of the events from index to the end. For example, index taken as events.size() before
     * two calls lists only those two calls' event types.
     */
    private List<String> typesSince(int index) {
        List<String> types = new ArrayList<>();
        for (Map<String, Object> event : events.subList(index, events.size())) {
            types.add(type(event));
        }
        return types;
    }

    @Test
    public void appRegistersTheModulesByName() {
        // The two nulls confirm that those names are not registered at all.
        assertNotNull(WXSDKEngine.getModuleClass("BaiduMobAd"));
        assertNotNull(WXSDKEngine.getModuleClass("LzFusionAuth"));
        assertNull(WXSDKEngine.getModuleClass("AliCloud-NirvanaPns"));
        assertNull(WXSDKEngine.getModuleClass("LzFilePicker"));
    }

    /**
     * The order matters, because init reports privacyPending until consent is given. Returns
     * init's first event.
     */
    private Map<String, Object> consentAndInit() throws Exception {
        call("BaiduMobAd", "notifyPrivacyAgreed", "{}");
        return call("BaiduMobAd", "init", "{\"appId\":\"a1\"}");
    }

    @Test
    public void adConsentGateInitAndPermissions() throws Exception {
        // Before consent, both init and loads are refused with privacyPending; notifyPrivacyAgreed
        // accepts a null payload and persists the agreement in SharedPreferences.
        assertEquals("privacyPending", type(call("BaiduMobAd", "init", "{\"appId\":\"a1\"}")));
        assertEquals("privacyPending", type(call("BaiduMobAd", "loadRewardAd", "{\"slotId\":\"r1\"}")));
        assertEquals("consentNotified", type(call("BaiduMobAd", "notifyPrivacyAgreed", null)));
        assertTrue(page.getSharedPreferences("lz_sdk_privacy", 0).getBoolean("lz_privacy_agreed", false));
        // After consent, a null payload gives code -2 and JSON without appId gives -3, so missing
        // input and a missing field are told apart.
        assertEquals(-2, call("BaiduMobAd", "init", null).get("code"));
        assertEquals(-3, call("BaiduMobAd", "init", "{}").get("code"));
        assertEquals("initSuccess", type(call("BaiduMobAd", "init", "{\"appId\":\"a1\"}")));
        // The bridge's integration info is read back to confirm that init's appId, and later the
        // oaid permission, reached it.
        assertEquals("a1", MobadsBridge.getInstance().queryIntegrationInfo(100).getString("appid"));
        assertEquals("permissionsSet", type(call("BaiduMobAd", "setPermissions", "{\"oaid\":false}")));
        assertFalse(MobadsBridge.getInstance().queryIntegrationInfo(101).getBoolean("permission_oaid"));
    }

    @Test
    public void rewardInterstitialAndSplashLoadThenShow() throws Exception {
        consentAndInit();
        // Showing a slot that was never loaded, and loading with a null payload, both give -2.
        assertEquals(-2, call("BaiduMobAd", "showRewardAd", "{\"slotId\":\"r1\"}").get("code"));
        assertEquals(-2, call("BaiduMobAd", "loadRewardAd", null).get("code"));
        // Two slots in turn check that one load/show cycle does not block the next; the shown
        // dialog must be dismissed and the looper idled before close arrives.
        for (String slot : new String[]{"r1", "r2"}) {
            int index = events.size();
            call("BaiduMobAd", "loadRewardAd", "{\"slotId\":\"" + slot + "\"}");
            call("BaiduMobAd", "showRewardAd", "{\"slotId\":\"" + slot + "\"}");
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> types = typesSince(index);
            // Only the first three types and the last are pinned, so events between show and close
            // may vary.
            assertEquals(List.of("loaded", "videoDownloadSuccess", "show"), types.subList(0, 3));
            assertEquals("close", types.get(types.size() - 1));
        }
        int index = events.size();
        call("BaiduMobAd", "loadInterstitialAd", "{\"slotId\":\"i1\"}");
        call("BaiduMobAd", "showInterstitialAd", "{\"slotId\":\"i1\"}");
        call("BaiduMobAd", "loadSplashAd", "{\"slotId\":\"s1\"}");
        call("BaiduMobAd", "showSplashAd", "{\"slotId\":\"s1\"}");
        // The interstitial emits no show before exposed while the splash does; the whole list is
        // pinned, so any extra event fails here.
        assertEquals(List.of("loaded", "cacheSuccess", "exposed", "loaded", "cacheSuccess", "show", "exposed"),
                typesSince(index));
    }

    @Test
    public void feedAdLoadShowHideDestroy() throws Exception {
        consentAndInit();
        // Before loadFeedAd, showing slot f1 gives code -2.
        assertEquals(-2, call("BaiduMobAd", "showFeedAd", "{\"slotId\":\"f1\"}").get("code"));
        int index = events.size();
        // The feed container is added straight to the decor view, so its child count now is the
        // baseline for the add and the remove.
        ViewGroup window = (ViewGroup) page.getWindow().getDecorView();
        int children = window.getChildCount();
        call("BaiduMobAd", "loadFeedAd", "{\"slotId\":\"f1\"}");
        call("BaiduMobAd", "showFeedAd", "{\"slotId\":\"f1\",\"y\":100}");
        call("BaiduMobAd", "hideFeedAd", "{\"slotId\":\"f1\"}");
        // Showing again after hide, at y 500 then 700, must reuse one container (the count stays
        // children + 1) and move it: topMargin equals y, it is visible and it holds one ad view.
        for (int y : new int[]{500, 700}) {
            call("BaiduMobAd", "showFeedAd", "{\"slotId\":\"f1\",\"y\":" + y + "}");
            ViewGroup container = (ViewGroup) window.getChildAt(window.getChildCount() - 1);
            assertEquals(children + 1, window.getChildCount());
            assertEquals(y, ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(1, container.getChildCount());
        }
        // Destroy removes the container, which brings the count back to the baseline.
        call("BaiduMobAd", "destroyFeedAd", "{\"slotId\":\"f1\"}");
        assertEquals(children, window.getChildCount());
        assertEquals(List.of("loaded", "renderSuccess", "exposed", "feedHidden", "renderSuccess", "exposed",
                "renderSuccess", "exposed", "feedDestroyed"), typesSince(index));
        // After destroy, showing the slot fails with a showFail event, whereas before any load it
        // failed with code -2.
        assertEquals("showFail", type(call("BaiduMobAd", "showFeedAd", "{\"slotId\":\"f1\"}")));
    }

    @Test
    public void oneClickLoginFlow() throws Exception {
        // startLogin is gated on consent, like the ad module.
        assertEquals("privacyPending", type(call("LzFusionAuth", "startLogin", "{}")));
        call("LzFusionAuth", "notifyPrivacyAgreed", "{}");
        Map<String, Object> verified = call("LzFusionAuth", "startLogin", "{\"schemeCode\":\"sc1\"}");
        // The token returned in startLogin's data is the one confirmVerify must echo back.
        String token = (String) ((Map<?, ?>) verified.get("data")).get("token");
        assertEquals(Boolean.TRUE, ((Map<?, ?>) call("LzFusionAuth", "isActive", "{}").get("data")).get("active"));
        // With no token, confirmVerify fails; with a different token it is ignored; only pass true
        // with the matching token yields loginSuccess.
        assertEquals("confirmFail", type(call("LzFusionAuth", "confirmVerify", "{}")));
        assertEquals("confirmIgnored", type(call("LzFusionAuth", "confirmVerify", "{\"token\":\"other\"}")));
        int index = events.size();
        call("LzFusionAuth", "confirmVerify", "{\"pass\":true,\"token\":\"" + token + "\"}");
        assertTrue(typesSince(index).contains("loginSuccess"));
        // A second login is started and then cancelled, which must leave isActive false.
        call("LzFusionAuth", "startLogin", "{}");
        call("LzFusionAuth", "cancelLogin", "{}");
        assertEquals(Boolean.FALSE, ((Map<?, ?>) call("LzFusionAuth", "isActive", "{}").get("data")).get("active"));
    }

    @Test
    public void protocolPageOpensTheFirstNonBlankUrl() {
        // url is blank (a single space), so the page must fall through to protocolUrl.
        Intent intent = new Intent(page, com.quavodor.lzshellapp.fusion.FusionProtocolActivity.class)
                .putExtra("url", " ").putExtra("protocolUrl", "https://example.org/terms");
        Activity protocol = Robolectric.buildActivity(com.quavodor.lzshellapp.fusion.FusionProtocolActivity.class, intent).setup().get();
        Intent opened = shadowOf(protocol).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/terms", opened.getDataString());
        // The page hands the URL to a viewer and finishes during setup.
        assertTrue(protocol.isFinishing());
    }
}
