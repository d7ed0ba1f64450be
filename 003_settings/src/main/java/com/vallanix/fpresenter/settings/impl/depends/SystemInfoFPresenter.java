/*
 * System information presenter: version data comes from the shared SystemInfoDepend model and is
 * logged, while the serial number is read straight from the system service manager. Listener
 * registration only adds to or removes from the callback set; no share-data subscription is made
 * here.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.ISystemInfoFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.ISystemInfoChangedListener;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

import java.util.Map;

public class SystemInfoFPresenter
    extends
      SettingsBaseFPresenter<SystemInfoDepend, ISystemInfoChangedListener>
    implements
      ISystemInfoFuncPresenter<ISystemInfoChangedListener> {
  SystemServiceManager mSystemServiceManager;

  public SystemInfoFPresenter(Context context) {
    super(context);
    mModel = SystemInfoDepend.getSystemInfoModelInstance(context);
    mModel.init();
    // Fetched after the model, whose constructor connects the system service on its first
    // creation.
    mSystemServiceManager = SystemServiceManager.getInstance();

  }




  @Override
  public Map<EnumConstant.VERSION, String> getVersionInfo() {
    Map<EnumConstant.VERSION, String> map = ((SystemInfoDepend) mModel)
        .getVersionInfo();
    Trace.d(TAG, "getVersionInfo " + map);
    return map;
  }

  @Override public String getSerialNumber() {
    // index 6: serial number
    return mSystemServiceManager.getSystemConfigInfo((byte) 6);
  }

  @Override public void registerChangedListener(
      ISystemInfoChangedListener listener) {
    mCallbacks.add(listener);

  }

  @Override public void unregisterChangedListener(
      ISystemInfoChangedListener listener) {
    mCallbacks.remove(listener);
  }

}
