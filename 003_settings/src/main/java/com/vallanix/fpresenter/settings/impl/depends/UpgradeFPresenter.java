/*
 * Lets the settings screen start a system upgrade and tells listeners whether an upgrade flag file
 * is on the USB disk. startUpgrade asks the source manager to switch to an upgrade activity. The
 * storage receiver is registered only while at least one listener is held, and each mount or
 * unmount broadcast reruns detectUpgradeFile. That method remembers the found path in
 * mUpgradeFilePath, so listeners hear true once when the file appears and false once when it
 * disappears. The receiver is unregistered only when a removal leaves the listener list empty.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.fpresenter.settings.interfaces.IUpgradeFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IUpgradeStateChangedListener;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述 :系统升级与故障诊断部分功能实现类.
 * 系统升级与故障诊断，调APP来完成
 */
public class UpgradeFPresenter extends SettingsBaseFPresenter<BaseDepend, IUpgradeStateChangedListener> implements IUpgradeFuncPresenter<IUpgradeStateChangedListener> {

    /**
     * U盘中升级标志文件的路径。
     */

    private static final String USB_UPGRADE_FILE_PATH = "/mnt/udisk2/AN6V_UPGRADE_FLAG.CONFIG";

    private static final String TAG = "GeneralFPresenter";
    /**
     * Path of the flag file last reported as present, or null if none is reported;
     * detectUpgradeFile compares against it so it notifies only on a change.
     */
    private String mUpgradeFilePath = null;

    /**
     * USB设备挂载或卸载时检查升级文件
     */
    private final BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            detectUpgradeFile();
        }
    };

    public UpgradeFPresenter(Context context) {
        super(context);
    }

    @Override
    public void startUpgrade(EnumConstant.UPDATE_TYPE type) {
        // A type value of 1 picks the MainActivity component and any other value picks
        // FotaActivity; the map entry uses the same source name that is passed to SourceInfo.
        Map<String, String> map = new HashMap<>();
        map.put("VALLANIX_SOURCE_FOTA",type.getValue()==1? "com.vallanix.fota/com.vallanix.fota.view.MainActivity" : "com.vallanix.fota/com.vallanix.fota.view.FotaActivity");
        SourceInfo sourceInfo = new SourceInfo("VALLANIX_SOURCE_FOTA", map, AppConfigType.SourceSwitch.APP_ON.getValue(),AppConfigType.SourceType.UI_AUDIO.getValue());
        // The boolean result is only logged, so callers get no signal when the request is refused.
        boolean res = SrcMngSwitchProxy.getInstance().onRequest(sourceInfo);
        Trace.i(TAG, "startUpgrade: res "+res);

    }

    private void writeUpgradeToMetazone() {
    }

    @Override
    public void confirmUpgradeOS() {
        // Do nothing..
    }

    @Override
    public void registerChangedListener(IUpgradeStateChangedListener listener) {
        // The check runs before the add, so only the add that takes the list from empty to one
        // registers the receiver and sends the current state.
        boolean first = mCallbacks.isEmpty();
        mCallbacks.add(listener);
        // The first listener starts watching storage devices and hears the current state.
        if (first) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addDataScheme("file");
            mContext.registerReceiver(mStorageReceiver, filter);
            detectUpgradeFile();
        }
    }

    @Override
    public void unregisterChangedListener(IUpgradeStateChangedListener listener) {
        // The receiver is unregistered only if this call removed a listener and left none, which
        // matches the single registration in registerChangedListener; removing an unknown listener
        // changes nothing.
        if (mCallbacks.remove(listener) && mCallbacks.isEmpty()) {
            mContext.unregisterReceiver(mStorageReceiver);
        }
    }

    /**
     * 检查USB设备添加或移除与USB设备的升级文件是否存在
     */

    private void detectUpgradeFile() {
        // Once a file has been reported, only its disappearance is checked; a repeat mount event
        // while the file still exists notifies nothing.
        if (mUpgradeFilePath != null) {
            File mFile = new File(mUpgradeFilePath);
            if (!mFile.exists()) {
                mUpgradeFilePath = null;
                notifyUpgradeFileExistState(false);
            }
            return;
        }
        // If nothing has been reported yet, a missing file also notifies nothing, so false is sent
        // only after an earlier true.
        File mFile = new File(USB_UPGRADE_FILE_PATH);
        if (mFile.exists()) {
            mUpgradeFilePath = USB_UPGRADE_FILE_PATH;
            notifyUpgradeFileExistState(true);
            return;
        }

    }

    /**
     * 通知监听者U盘升级文件是否存在
     */
    private void notifyUpgradeFileExistState(boolean exist) {
        // Called from the receiver and from registerChangedListener; every registered listener
        // gets the same value.
        for (IUpgradeStateChangedListener listener : mCallbacks) {
            listener.onOSUpgradeFileExistState(exist);
        }
    }
}
