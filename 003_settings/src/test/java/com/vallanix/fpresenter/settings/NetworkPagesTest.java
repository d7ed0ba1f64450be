/*
 * Drives the WLAN, hotspot and mobile-network presenters of a fresh container against
 * Robolectric's Wi‑Fi and telephony shadows. The WLAN tests share one path. startWlan sets the
 * scan results, registers the Recorder listener, calls init, switches Wi‑Fi on and starts the
 * page. searchAvailableNetworks then runs on the page's own thread, and the test awaits its
 * reports by polling the main looper. The Recorder's call log and last arguments are the only view
 * of what a page reported, and tearDown stops whichever WLAN page the test left in mWlan.
 */
package com.vallanix.fpresenter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.MacAddress;
import android.net.NetworkInfo;
import android.net.wifi.ISoftApCallback;
import android.net.wifi.ScanResult;
import android.net.wifi.SoftApInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiClient;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.SparseArray;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vallanix.common.settings.bean.HotspotClientBean;
import com.vallanix.common.settings.bean.WifiInfoBean;
import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.fpresenter.settings.impl.SettingsFPresenterContainer;
import com.vallanix.fpresenter.settings.interfaces.IMobileNetworkFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWLANFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWifiHotspotFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IMobileNetworkSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IWLANSettingsChangedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The WLAN, hotspot and mobile network pages, which end in the platform services that Robolectric
 * provides. The tests play the platform's side: scan results, saved networks and its broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class NetworkPagesTest {
    // The WLAN and mobile tests read this Recorder's calls and lastArgs to see what the page
    // reported.
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Recorder mRecorder = new Recorder();
    private SettingsFPresenterContainer mContainer;
    private WifiManager mWifiManager;
    // Set by startWlan and by wlanOffNeitherScansNorLists so tearDown knows which page to stop; it
    // stays null in the hotspot and mobile tests.
    private IWLANFuncPresenter mWlan;

    @Before
    public void setUp() {
        // Built with new for each test, while SettingsExample takes its container from
        // getInstance.
        mContainer = new SettingsFPresenterContainer(mApp);
        mWifiManager = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The page's scan thread outlives the test: it is stopped and left nothing to report, and what
     * it already posted runs while the test's application still stands.
     */
    @After
    public void tearDown() throws InterruptedException {
        if (mWlan != null) {
            mWlan.unInit();
            shadowOf(mWifiManager).setScanResults(new ArrayList<>());
            // Gives the page's scan thread 100 ms to finish its current pass before the main
            // looper is drained.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart (about two seconds in all), and idles the main
        // looper each round so callbacks the page posted there get to run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop and fails with the recorded calls as the message, which
        // shows what the page did report.
        assertTrue(mRecorder.calls.toString(), condition.getAsBoolean());
    }

    private boolean heard(String prefix) {
        // Locks the same list the Recorder's proxy locks when it appends, since the page may
        // report from its scan thread while the test reads.
        synchronized (mRecorder.calls) {
            // A prefix match lets a test wait on a method name alone or on the start of its
            // argument text, as in onWifiConnectSuccess[Cafe.
            return mRecorder.calls.stream().anyMatch(c -> c.startsWith(prefix));
        }
    }

    private static ScanResult network(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    private IWLANFuncPresenter startWlan(ScanResult... networks) {
        // The scan results are in place before the presenter exists, so its first scan already
        // sees them.
        shadowOf(mWifiManager).setScanResults(Arrays.asList(networks));
        IWLANFuncPresenter wlan = mWlan = mContainer.createWLANFuncPresenter();
        // Registered before init so that nothing the page reports while starting is missed.
        wlan.registerChangedListener(mRecorder.listener(IWLANSettingsChangedListener.class));
        wlan.init(mApp);
        wlan.setWifiSwitch(true);
        wlan.start();
        return wlan;
    }

    private List<WifiInfoBean> lastList() {
        // Returns the first argument of the latest updateAvailableNetworks call. A test must await
        // that call first, or the map has no entry for it.
        return (List<WifiInfoBean>) mRecorder.lastArgs.get("updateAvailableNetworks")[0];
    }

    /** The platform reports the network state of the connection. */
    private void broadcastNetworkState(NetworkInfo.DetailedState state) {
        // The network info counts as connected only for CONNECTED; every other state is sent as
        // not connected.
        mApp.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(state, 1, 0, true, state == NetworkInfo.DetailedState.CONNECTED)));
    }

    /** The platform keeps Home saved and disabled for a failed authentication (reason 13). */
    private void refuseHome() {
        WifiConfiguration config = new WifiConfiguration();
        // Quoted, as saved entries hold their SSID, so a lookup by the scan name Home finds it.
        config.SSID = "\"Home\"";
        config.getNetworkSelectionStatus().setNetworkSelectionStatus(
                WifiConfiguration.NetworkSelectionStatus.NETWORK_SELECTION_PERMANENTLY_DISABLED);
        config.getNetworkSelectionStatus().setNetworkSelectionDisableReason(13);
        mWifiManager.addNetwork(config);
    }

    @Test
    public void wlanScansListsAndConnects() throws Exception {
        // Office is saved before the page starts, so the list marks it as saved.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Office\"";
        mWifiManager.addNetwork(saved);
        IWLANFuncPresenter wlan = startWlan(network("Cafe", "00:00:00:00:00:01", "[ESS]", -40),
                network("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50),
                network("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -70));
        assertEquals(WifiManager.WIFI_STATE_ENABLED, wlan.getWifiState());
        wlan.searchAvailableNetworks(true);
        await(() -> heard("updateAvailableNetworks") && heard("onWifiSearchFinish"));
        List<WifiInfoBean> list = lastList();
        // The saved Office heads the list despite its weakest level, -70. After it, Cafe at -40
        // comes before Home at -50.
        assertEquals("Office", list.get(0).getScanResult().SSID);
        assertTrue(list.get(0).isSaved());
        assertEquals("Cafe", list.get(1).getScanResult().SSID);
        // Cafe's capabilities are just [ESS], so it is open; Home carries WPA2 and needs a
        // password.
        assertFalse(wlan.needPassword(list.get(1)));
        assertTrue(wlan.needPassword(list.get(2)));

        wlan.connectWifi(list.get(1));
        // Plays the platform side of a successful join: the supplicant reports COMPLETED and a
        // CONNECTED broadcast follows.
        ShadowWifiInfo connection = shadowOf(mWifiManager.getConnectionInfo());
        connection.setSupplicantState(SupplicantState.COMPLETED);
        broadcastNetworkState(NetworkInfo.DetailedState.CONNECTED);
        // The prefix requires the text of the first argument to begin with Cafe.
        await(() -> heard("onWifiConnectSuccess[Cafe"));
        assertEquals("Cafe", wlan.getConnectWifiSSID());

        wlan.connectWifi("Office");
        // Joining by name enables the saved Office entry, which is the only saved network here.
        assertEquals(mWifiManager.getConfiguredNetworks().get(0).networkId, (int) shadowOf(mWifiManager).getLastEnabledNetwork().first);
        // list.get(0) is Office, so its saved entry is forgotten and the saved list ends up empty.
        wlan.removeNetworkConfig(list.get(0));
        assertTrue(mWifiManager.getConfiguredNetworks().isEmpty());
        assertTrue(wlan.disconnectWifi());
    }

    @Test
    public void wlanReportsAWrongPassword() throws Exception {
        IWLANFuncPresenter wlan = startWlan(network("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50));
        wlan.searchAvailableNetworks(true);
        // The [[com prefix rules out an empty list, whose text would be [[]], so the wait ends
        // only on a list that holds Home.
        await(() -> heard("updateAvailableNetworks[[com"));
        // Joins Home with the password wrong.
        wlan.connectWifi("wrong", lastList().get(0));

        // The platform keeps what save() hands it (Robolectric leaves that to the absent service),
        // disables it for a failed authentication and drops the connection.
        refuseHome();
        // The connection is dropped after the refusal; the page turns this into onPasswordError
        // for Home.
        broadcastNetworkState(NetworkInfo.DetailedState.DISCONNECTED);
        await(() -> heard("onPasswordError"));
        assertEquals("Home", ((WifiInfoBean) mRecorder.lastArgs.get("onPasswordError")[0]).getScanResult().SSID);
    }

    @Test
    public void wlanMarksTheNetworkItIsJoining() throws Exception {
        IWLANFuncPresenter wlan = startWlan(network("Cafe", "00:00:00:00:00:01", "[ESS]", -40),
                network("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50));
        wlan.searchAvailableNetworks(true);
        await(() -> heard("updateAvailableNetworks[[com"));
        // The connection info names Home by SSID and BSSID and is still associating, not complete.
        ShadowWifiInfo connection = shadowOf(mWifiManager.getConnectionInfo());
        connection.setSSID("Home");
        connection.setBSSID("00:00:00:00:00:02");
        connection.setSupplicantState(SupplicantState.ASSOCIATED);
        // Cleared so the wait below sees only the list sent after the CONNECTING broadcast, not
        // the one from the first scan.
        mRecorder.calls.clear();
        broadcastNetworkState(NetworkInfo.DetailedState.CONNECTING);
        // The network the broadcast names heads the list as a saved, connecting entry.
        await(() -> heard("updateAvailableNetworks") && lastList().get(0).isSaved()
                && "Home".equals(lastList().get(0).getScanResult().SSID));
    }

    @Test
    public void wlanJoinedByNameListsItWhenItsPasswordIsRefused() throws Exception {
        // Home is saved and disabled before the page even starts.
        refuseHome();
        IWLANFuncPresenter wlan = startWlan(network("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50));
        wlan.searchAvailableNetworks(true);
        await(() -> heard("updateAvailableNetworks[[com"));
        wlan.connectWifi("Home");
        // Gives the page's thread time to act on the join and then runs what it posted, before the
        // log is cleared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        mRecorder.calls.clear();
        // A new scan-results broadcast makes the page list the networks again, and the refused
        // Home comes first, flagged as a wrong password.
        mApp.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await(() -> heard("updateAvailableNetworks"));
        assertTrue(lastList().get(0).isWrongPassword());
    }

    @Test
    public void wlanOffNeitherScansNorLists() throws Exception {
        shadowOf(mWifiManager).setScanResults(Arrays.asList(network("Cafe", "00:00:00:00:00:01", "[ESS]", -40)));
        IWLANFuncPresenter wlan = mWlan = mContainer.createWLANFuncPresenter();
        wlan.registerChangedListener(mRecorder.listener(IWLANSettingsChangedListener.class));
        wlan.init(mApp);
        // Wi‑Fi is off before both the search and the start, so neither may scan or list.
        wlan.setWifiSwitch(false);
        wlan.searchAvailableNetworks(true);
        wlan.start();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.WIFI_STATE_DISABLED, wlan.getWifiState());
        // The only report is the Wi‑Fi state 1, the same value as WIFI_STATE_DISABLED asserted
        // just above.
        assertEquals("[updateWifiState[1]]", mRecorder.calls.toString());
        // With no connection, the SSID is an empty string rather than null.
        assertEquals("", wlan.getConnectWifiSSID());
    }

    @Test
    public void hotspotKeepsItsSetupAndListsThePlatformsClients() throws Exception {
        IWifiHotspotFuncPresenter hotspot = mContainer.createWifiHotspotFuncPresenter();
        hotspot.init();
        // The page keeps this setup and reads it back unchanged, and it lists no client before the
        // platform reports one.
        hotspot.setupHotspot("Car", "12345678", EnumConstant.WIFI_AP_ENCRYPTION_TYPE.WPA2_PSK);
        hotspot.createWifiHotspot();
        assertEquals("Car", hotspot.getHotspotSSID());
        assertEquals("12345678", hotspot.getHotspotPassword());
        assertEquals(EnumConstant.WIFI_AP_ENCRYPTION_TYPE.WPA2_PSK, hotspot.getEncryptionType());
        assertTrue(hotspot.getHotspotClients().isEmpty());

        // To the callback the page registered, the platform reports its access point, two clients, then one.
        SparseArray<ISoftApCallback> registered = ReflectionHelpers.getStaticField(WifiManager.class, "sSoftApCallbackMap");
        // The platform keeps registered soft-AP callbacks in this static map. The page's
        // registration is expected to be the only entry, so valueAt(0) reads it.
        ISoftApCallback platform = registered.valueAt(0);
        SoftApInfo ap = new SoftApInfo();
        ap.setApInstanceIdentifier("wlan1");
        ap.setFrequency(2412);
        WifiClient phone = new WifiClient(MacAddress.fromString("02:00:00:00:00:01"), "wlan1");
        WifiClient tablet = new WifiClient(MacAddress.fromString("02:00:00:00:00:02"), "wlan1");
        // The first report carries the access point on wlan1 and no clients; the next two carry
        // two clients, then only the phone.
        platform.onConnectedClientsOrInfoChanged(Map.of("wlan1", ap), Map.of(), false, true);
        platform.onConnectedClientsOrInfoChanged(Map.of("wlan1", ap), Map.of("wlan1", Arrays.asList(phone, tablet)), false, false);
        // Idling the main looper lets the page apply the reported clients before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("02:00:00:00:00:01", "02:00:00:00:00:02"), macs(hotspot.getHotspotClients()));
        platform.onConnectedClientsOrInfoChanged(Map.of("wlan1", ap), Map.of("wlan1", Arrays.asList(phone)), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("02:00:00:00:00:01"), macs(hotspot.getHotspotClients()));
        hotspot.unInit();
        // unInit unregisters the callback, which leaves the platform's map empty.
        assertEquals(0, registered.size());
        hotspot.closeWifiHotspot();
        // NONE encryption is accepted with a null password.
        hotspot.setupHotspot("Car", null, EnumConstant.WIFI_AP_ENCRYPTION_TYPE.NONE);
        assertEquals(EnumConstant.WIFI_AP_ENCRYPTION_TYPE.NONE, hotspot.getEncryptionType());
    }

    @Test
    public void mobileNetworkReadsTheSimAndHearsChanges() {
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        IMobileNetworkFuncPresenter mobile = mContainer.createMobileNetworkFuncPresenter();
        // No SIM: nothing to read, and no error either.
        assertNull(mobile.getICCID());
        // With no SIM, the ICCID, IMSI and first IMEI all read as null and the mobile switch reads
        // as off.
        assertNull(mobile.getIMSI());
        assertNull(mobile.getIMEI().get(0));
        assertFalse(mobile.getMobileNetworkSwitch());

        // From here on, the telephony shadow reports a SIM serial, a subscriber id, an IMEI and an
        // MEID for slot 0, and roaming.
        shadowOf(telephony).setSimSerialNumber("8986001");
        shadowOf(telephony).setSubscriberId("460001");
        shadowOf(telephony).setImei(0, "35000001");
        shadowOf(telephony).setMeid(0, "A0000001");
        shadowOf(telephony).setIsNetworkRoaming(true);
        mobile.setMobileNetworkSwitch(true);
        assertTrue(mobile.getMobileNetworkSwitch());
        mobile.setDataRoamingSwitch(true);
        assertTrue(mobile.getDataRoamingSwitch());
        // The roaming switch reads back what was set, both on and off.
        mobile.setDataRoamingSwitch(false);
        assertFalse(mobile.getDataRoamingSwitch());
        assertEquals("35000001", mobile.getIMEI().get(0));
        assertEquals("A0000001", mobile.getMEID().get(0));

        // Registered only after the setters, so the log below holds just what the two platform
        // events cause.
        mobile.registerChangedListener(mRecorder.listener(IMobileNetworkSettingsChangedListener.class));
        // The telephony listener that the mobile page registered; calling it plays the platform.
        PhoneStateListener platform = shadowOf(telephony).getListener();
        platform.onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        platform.onSignalStrengthsChanged(null);
        // A data connection and a signal change together produce exactly these four calls, in this
        // order, carrying the ICCID and IMSI values set on the shadow.
        assertEquals("[onMobileNetworkSwitchChanged[true], onICCIDChanged[8986001], onIMSIChanged[460001], "
                + "onMobileNetworkSwitchChanged[true]]", mRecorder.calls.toString());
    }

    private static List<String> macs(List<HotspotClientBean> clients) {
        // Reduces the clients to their MAC strings, so lists compare by value and keep the
        // platform's order.
        return clients.stream().map(HotspotClientBean::getMacAddress).collect(Collectors.toList());
    }
}
