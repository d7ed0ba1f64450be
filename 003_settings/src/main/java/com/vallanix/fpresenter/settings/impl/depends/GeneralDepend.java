/*
 * Backs the general settings presenter with a single, lazily created model. The model resets
 * factory settings, launches the update app through the source manager, and clears the cache of
 * every installed app. The start-app, traffic-video and call-reminder methods are placeholders:
 * their setters do nothing and their getters return -1 or false.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralDepend extends BaseDepend {
    /**
     * 通用设置model层,FPresenter层需要用到的方法使用该类进行初始化,设置,获取,删除等操作
     */
    private static GeneralDepend mModel = null;
    private static final String TAG = "GeneralDepend";
    private Context mContext;

    private GeneralDepend(Context context) {
        this.mContext = context;
    }

    public static GeneralDepend getCurrencyModelInstance(Context context) {
        // Double-checked creation under the class lock; the first caller's context is kept for all
        // later callers, and systemClean uses that context.
        if (mModel == null) {
            synchronized (GeneralDepend.class) {
                if (mModel == null) {
                    mModel = new GeneralDepend(context);
                }
            }
        }
        return mModel;
    }


    @Override
    public void init() {
        super.init();
    }

    /**
     * 设置安卓启动应用程序
     *
     * @param itemMode
     */
    public void setAndroidStartApp(int itemMode) {
    }

    /**
     * 设置苹果启动应用程序
     *
     * @param itemMode
     */
    public void setIphoneStartApp(int itemMode) {
    }

    /**
     * 获取安卓启动应用程序,需要GeneralPresenter层做转换
     *
     * @return
     */
    public int getAndroidStartApp() {
        // Returns -1 on every call, as does getIphoneStartApp; the boolean getters below always
        // return false.
        return -1;
    }

    /**
     * 获取苹果启动应用程序,需要GeneralPresenter层做转换
     *
     * @return
     */
    public int getIphoneStartApp() {
        return -1;
    }

    /**
     * 设置行车视频和行车按钮状态
     *
     * @param state
     */
    public void setTrafficWatchVideo(boolean state) {
    }

    /**
     * 获取行车视频和行车按钮状态
     *
     * @return
     */
    public boolean getTrafficWatchVideo() {
        return false;
    }

    /**
     * 重置出厂设置
     */
    public void resetFactorySettings() {
        // Source switching is paused first, ahead of the system reset request.
        SrcMngSwitchProxy.getInstance().pauseSwitchSource();
        mSettingsManager.resetFactorySystem();
    }

    /**
     * 设设备通话提醒状态
     *
     * @param state
     */
    public void setVoiceCallRemindingState(boolean state) {
    }

    /**
     * 获取设备通话提醒状态
     *
     * @return
     */
    public boolean getVoiceCallRemindingState() {
        return false;
    }


    /**
     * 启动Fota应用
     *
     * @param type
     */
    public void initUpdate(int type) {
        // Type 1 opens MainActivity, and any other value opens FotaActivity. The "package/class"
        // string goes under the VALLANIX_SOURCE_FOTA key.
        Map<String, String> map = new HashMap<>();
        String packAge;
        if (type == 1) {
            packAge = "com.vallanix.fota/com.vallanix.fota.view.MainActivity";
        } else {
            packAge = "com.vallanix.fota/com.vallanix.fota.view.FotaActivity";
        }
        map.put("VALLANIX_SOURCE_FOTA", packAge);
        // The request marks the source as turned on and of UI-with-audio type; whether the switch
        // was accepted is only logged.
        SourceInfo sourceInfo = new SourceInfo("VALLANIX_SOURCE_FOTA", map, AppConfigType.SourceSwitch.APP_ON.getValue(), AppConfigType.SourceType.UI_AUDIO.getValue());
        boolean res = SrcMngSwitchProxy.getInstance().onRequest(sourceInfo);
        Trace.i(TAG, "startUpgrade: res " + res);

    }

    /**
     * 模拟系统清理,利用接口清理掉系统的缓存
     */
    public void systemClean() {
        {
            PackageManager pm = mContext.getPackageManager();
            // The flag value is passed as given to getInstalledPackages, and every returned
            // package is then cleaned.
            List<PackageInfo> list = pm.getInstalledPackages(131072);

            // One observer is shared by all delete requests; it only logs each completion, so
            // failures are not counted or reported to the caller.
            DeleteCacheObserver cacheObserver = new DeleteCacheObserver();
            for (PackageInfo packageInfo : list) {
                // One request is issued per package and results arrive through the observer
                // callback, so systemClean can return before the removals finish.
                pm.deleteApplicationCacheFiles(packageInfo.packageName, cacheObserver);
            }
        }
    }

    /**
     * Being a static nested class, it holds no reference to the model; each callback logs the
     * package name and whether removal succeeded.
     */
    static class DeleteCacheObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
            Trace.d(TAG, "onRemoveCompleted() called with: packageName = [" + packageName + "], succeeded = [" + succeeded + "]");
        }

    }
}
