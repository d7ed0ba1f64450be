// Stand-in for the maker's source manager client as the settings module calls it. It shares the
// source state of SrcMngSwitchManager; onRequest starts the activity that a source's parameters
// name (package/class) and switches to the source.
package com.vallanix.proxy.infrastructure.sourcemng.Control;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;

public class SrcMngSwitchProxy {
    private static SrcMngSwitchProxy sInstance;
    private boolean mSwitchPaused;

    public static synchronized SrcMngSwitchProxy getInstance() {
        if (sInstance == null) {
            sInstance = new SrcMngSwitchProxy();
        }
        return sInstance;
    }

    public boolean onRequest(SourceInfo sourceInfo) {
        if (mSwitchPaused) {
            return false;
        }
        String activity = sourceInfo.getParams().get(sourceInfo.getUid());
        if (activity != null) {
            Context context = ActivityThread.currentApplication();
            context.startActivity(new Intent().setComponent(ComponentName.unflattenFromString(activity))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return SrcMngSwitchManager.getInstance().requestSwitchApp(sourceInfo);
    }

    public void pauseSwitchSource() {
        mSwitchPaused = true;
    }

    public String getCurrentUID() {
        return SrcMngSwitchManager.getInstance().getCurrentUID();
    }

    public void notifyServiceUIChange(String uid) {
        SrcMngSwitchManager.getInstance().notifyServiceUIChange(uid, null);
    }

    public void notifyAppFinished(String uid) {
        SrcMngSwitchManager.getInstance().notifyAppFinished(uid, null);
    }
}
