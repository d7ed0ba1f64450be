/*
 * Turns source-change notifications into interrupt, stop and recovery calls on registered back-car
 * listeners. The constructor subscribes to share data 14, whose JSON payload names the new source
 * under "UID". Each update is compared with the previous one held in mLastSource. Camera-type
 * sources and the Bluetooth phone interrupt the picture, and any other source except the USB photo
 * source and the demo uid stops it. Switching to USB photo directly from an interrupting source
 * triggers recovery. The service-connection methods do nothing and report false.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.content.Context;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.picture.interfaces.IBackCar;
import com.vallanix.fpresenter.picture.listeners.IFBackCarListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BackCarDependImpl implements IBackCar {
    private static final String TAG = "BackCarDependImpl";
    /**
     * Listeners are notified by iterating this set from the share-data callback; add and remove
     * are not synchronized against that iteration.
     */
    private Set<IFBackCarListener> mIFBackCarListeners = new HashSet<>();

    public BackCarDependImpl(Context context) {

        // 14: share data id carrying the currently displayed source
        ShareDataManager.getShareDataManager().registerShareDataListener(14,
                new IShareDataListener() {
                    @Override
                    public void notifyShareData(int id, String shareData) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(shareData);

                            // Throws JSONException when the payload lacks "UID", which skips all
                            // notifications for this update.
                            String uid = jsonObject.getString("UID");
                            Trace.i(TAG, "uid " + uid);

                            // Example: switching from USB_PHOTO to RVC calls notifyInterrupt on
                            // every listener; a later switch back from RVC to USB_PHOTO then
                            // passes the recovery check below.
                            if (isBackCar(uid) || "VALLANIX_SOURCE_BT_PHONE".equals(uid)) {
                                for (IFBackCarListener listener : mIFBackCarListeners) {
                                    listener.notifyInterrupt();
                                }
                            } else if (!"VALLANIX_SOURCE_USB_PHOTO".equals(uid) && !"com.vallanix.picture.demo".equals(uid)) {
                                Trace.i(TAG, "notifyShareData: uid chang now , is not photo , notify stop!");
                                for (IFBackCarListener listener : mIFBackCarListeners) {
                                    listener.notifyStop();
                                }
                            }

                            // Runs after the branch above and relies on mLastSource still holding
                            // the previous uid, so the assignment must stay after it. The demo uid
                            // never triggers recovery.
                            if ("VALLANIX_SOURCE_USB_PHOTO".equals(uid)
                                    && (isBackCar(mLastSource)||"VALLANIX_SOURCE_BT_PHONE".equals(mLastSource))) {
                                        for (IFBackCarListener listener : mIFBackCarListeners) {
                                            listener.notifyRecovery();
                                        }
                            }
                            mLastSource = uid;
                        } catch (JSONException e) {
                            // A payload that is not JSON or lacks UID ends here and leaves
                            // mLastSource unchanged.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Starts empty, which isBackCar rejects, so the first update can never trigger recovery.
     */
    String mLastSource = "";

    /**
     * Only the AVM, camera and RVC uids count as back-car; the Bluetooth phone is checked
     * separately by the caller.
     */
    private boolean isBackCar(String uid) {
        if ("VALLANIX_SOURCE_AVM".equals(uid)
                || "VALLANIX_SOURCE_CAMERA".equals(uid)
                || "VALLANIX_SOURCE_RVC".equals(uid)) {
            return true;
        } else {
            return false;
        }
    }


    public void bindService() {

    }

    public void connectServiceUseServiceManager() {

    }

    public boolean isConnected() {
        return false;
    }

    public boolean isAlive() {
        return false;
    }

    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    /**
     * Null is ignored; the set drops duplicates, so a listener added twice is notified once and
     * removed by one call.
     */
    @Override
    public void setBackCarStatusListener(IFBackCarListener listener) {
        if (listener != null) {
            mIFBackCarListeners.add(listener);
        }
    }

    @Override
    public void removeBackCarStatusListener(IFBackCarListener listener) {
        if (listener != null) {
            mIFBackCarListeners.remove(listener);
        }
    }

}
