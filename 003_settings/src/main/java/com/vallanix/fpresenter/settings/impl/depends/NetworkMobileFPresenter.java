/*
 * Exposes mobile-data settings and SIM and device identifiers straight from TelephonyManager, and
 * pushes data-switch and SIM changes to registered listeners. The PhoneStateListener is attached
 * only while at least one listener is registered. The first registration starts listening for
 * signal-strength and data-connection changes, and removing the last listener stops it. Each
 * phone-state callback reads the current data switch, and data-connection changes also read ICCID
 * and IMSI. The listener set is then iterated under its own lock.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IMobileNetworkFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IMobileNetworkSettingsChangedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NetworkMobileFPresenter implements IMobileNetworkFuncPresenter {

    private static final String TAG = "NetworkMobileFPresenter";
    Context mContext;

    /**
     * Single add and remove calls lock the set themselves, but iteration has to hold the set's
     * monitor by hand, as the notify methods do. Being a set, it ignores a listener added twice.
     */
    Set<IMobileNetworkSettingsChangedListener> mListeners = Collections.synchronizedSet(new HashSet<IMobileNetworkSettingsChangedListener>());
    private ConnectivityManager mConnectivityManager;
    private TelephonyManager mTelephonyManager;

    public NetworkMobileFPresenter(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean getMobileNetworkSwitch() {
        Trace.d(TAG, "getMobileNetworkSwitch() called");
        return mTelephonyManager.isDataEnabled();
    }

    @Override
    public void setMobileNetworkSwitch(boolean switchButtonState) {
        Trace.d(TAG, "setMobileNetworkSwitch() called with: state = [" + switchButtonState + "]");
        mTelephonyManager.setDataEnabled(switchButtonState);
    }

    @Override
    public boolean getDataRoamingSwitch() {
        return mTelephonyManager.isDataRoamingEnabled();
    }

    @Override
    public void setDataRoamingSwitch(boolean switchButtonState) {
        Trace.d(TAG, "setDataRoamingSwitch() called with: switchButtonState = [" + switchButtonState + "]");
        mTelephonyManager.setDataRoamingEnabled(switchButtonState);

    }

    @Override
    public String getICCID() {

        return mTelephonyManager.getSimSerialNumber();
    }

    @Override
    public String getIMSI() {

        return mTelephonyManager.getSubscriberId();
    }

    @Override
    public void registerChangedListener(IMobileNetworkSettingsChangedListener listener) {
        mListeners.add(listener);
        // A size of 1 after the add marks the first listener, so listening starts. Re-adding the
        // only registered listener leaves the size at 1 and calls listen again with the same mask.
        if (mListeners.size() == 1) {
            registerPhoneStateListener();
        }

    }

    @Override
    public void unregisterChangedListener(IMobileNetworkSettingsChangedListener listener) {
        mListeners.remove(listener);
        // Listening stops once the set is empty; removing an unknown listener from an already
        // empty set also reaches this call.
        if (mListeners.size() == 0) {
            unregisterPhoneStateListener();
        }
    }

    @Override
    public Map<Integer, String> getIMEI() {
        // One entry per slot, keyed 0 to count-1; for two slots the keys are 0 and 1, and a count
        // of 0 yields an empty map.
        int count = mTelephonyManager.getPhoneCount();
        Trace.d(TAG, "getIMEI() count " + count);
        Map<Integer, String> imeis = new HashMap<>();
        for(int i=0;i<count;i++){
          String imei =   mTelephonyManager.getImei(i);
            imeis.put(i,imei);
        }

        return imeis;
    }

    @Override
    public Map<Integer, String> getMEID() {
        int count = mTelephonyManager.getPhoneCount();
        Trace.d(TAG, "getMEID() count " + count);
        Map<Integer, String> meids = new HashMap<>();
        for(int i=0;i<count;i++){
            String meid =   mTelephonyManager.getMeid(i);
            meids.put(i,meid);
        }
        return meids;
    }

    @Override
    public Map<Integer, String> getSimSN() {
        int count = mTelephonyManager.getPhoneCount();
        Trace.d(TAG, "getSimSN() count " + count);
        Map<Integer, String> sns = new HashMap<>();
        // Both the map keys and the argument passed to getSimSerialNumber run from 1 to count; for
        // two slots they are 1 and 2.
        for(int i=1;i<=count;i++){
            String sn =   mTelephonyManager.getSimSerialNumber(i);
            sns.put(i,sn);
        }
        return sns;
    }

    PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            Trace.d(TAG, "onDataConnectionStateChanged() called with: state = [" + state + "], networkType = [" + networkType + "]");
            super.onDataConnectionStateChanged(state, networkType);
            // The callback's own state is only logged. Listeners get the data switch read fresh
            // from TelephonyManager, then the current ICCID and IMSI.
            notifyMobileNetworkSwitch(mTelephonyManager.isDataEnabled());
            notifyUpdateSIMInfo();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // A signal change serves only as a trigger to re-send the data switch; the strength
            // itself is logged, not forwarded.
            notifyMobileNetworkSwitch(mTelephonyManager.isDataEnabled());
            Trace.d(TAG, "onSignalStrengthsChanged() called with: signalStrength = [" + signalStrength + "]");

        }
    };

    private void notifyMobileNetworkSwitch(boolean dataEnabled) {
        Trace.d(TAG, "notifyMobileNetworkSwitch() called with: dataEnabled = [" + dataEnabled + "]");
        // Holding the set's lock while iterating keeps a concurrent add or remove from breaking
        // the loop.
        synchronized (mListeners) {
            for (IMobileNetworkSettingsChangedListener listener : mListeners) {
                listener.onMobileNetworkSwitchChanged(dataEnabled);
            }
        }
    }
   /**
    * Both identifiers are read once, and then each listener gets the ICCID before the IMSI.
    */
   void notifyUpdateSIMInfo(){
        String ccid = getICCID();
        String imsi = getIMSI();
       Trace.d(TAG, "notifyUpdateSIMInfo() ICCID "+ccid+" IMSI "+imsi);
        synchronized (mListeners) {
            for (IMobileNetworkSettingsChangedListener listener : mListeners){
                listener.onICCIDChanged(ccid);
                listener.onIMSIChanged(imsi);
            }
        }
    }

    private void registerPhoneStateListener() {
        Trace.d(TAG, "registerPhoneStateListener() called");
        // The two masks are OR-ed so that one listen call covers both callbacks above; LISTEN_NONE
        // in the unregister method clears both.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS|PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    private void unregisterPhoneStateListener() {
        Trace.d(TAG, "unregisterPhoneStateListener() called");
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
