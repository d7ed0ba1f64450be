// Stand-in for the maker's source manager client. It keeps the current source, switches off
// (SourceOff) the source that a new request displaces, and publishes the current source on
// share-data id 14 as {"UID":...}.
package com.vallanix.proxy.infrastructure.sourcemng.Control;

import android.os.RemoteException;

import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.ISourceActionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SrcMngSwitchManager {
    public static final int CURRENT_SOURCE_SHARE_ID = 14;
    private static SrcMngSwitchManager sInstance;

    private final Map<String, ISourceActionCallBack> mCallBacks = new ConcurrentHashMap<>();
    private String mCurrentUID;

    public static synchronized SrcMngSwitchManager getInstance() {
        if (sInstance == null) {
            sInstance = new SrcMngSwitchManager();
        }
        return sInstance;
    }

    public boolean isServiceConnected() {
        return true;
    }

    public void registeAppCallBackFunc(ISourceActionCallBack callBack, String uid) {
        mCallBacks.put(uid, callBack);
    }

    public String getCurrentUID() {
        return mCurrentUID;
    }

    /**
     * A UI_AUDIO request also takes the audio focus for the source.
     */
    public boolean requestSwitchApp(SourceInfo sourceInfo) {
        setCurrent(sourceInfo.getUid());
        if (sourceInfo.getType() == AppConfigType.SourceType.UI_AUDIO.getValue()) {
            SrcMngAudioSwitchManager.getInstance().requestVallanixAudioFocus(3, 1, sourceInfo.getUid(), null, null);
        }
        return true;
    }

    public List<String> getCurrentAudioFocus() {
        return SrcMngAudioSwitchManager.getInstance().getCurrentAudioFocus();
    }

    /**
     * 1 while uid holds the top of the audio focus, 0 otherwise.
     */
    public int hasAudioFocus(String uid) {
        List<String> holders = getCurrentAudioFocus();
        return !holders.isEmpty() && holders.get(0).equals(uid) ? 1 : 0;
    }

    public void notifyServiceUIChange(String uid, String packageName) {
        setCurrent(uid);
    }

    public void notifyAppFinished(String uid, String packageName) {
        if (uid.equals(mCurrentUID)) {
            mCurrentUID = null;
        }
    }

    /**
     * The source that uid displaces hears SourceOff; then uid is published as the current one.
     */
    synchronized void setCurrent(String uid) {
        String previous = mCurrentUID;
        mCurrentUID = uid;
        if (previous != null && !previous.equals(uid) && mCallBacks.containsKey(previous)) {
            try {
                mCallBacks.get(previous).SourceOff();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            ShareDataManager.getShareDataManager().setShareData(CURRENT_SOURCE_SHARE_ID,
                    new JSONObject().put("UID", uid).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
