/*
 * Process-wide model that reads version strings from the system service manager. Its constructor
 * runs once through the lazy singleton: it fetches the service and source-manager singletons and
 * connects to the system service. Every later getVersionInfo call therefore relies on that single
 * connection.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchProxy;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class SystemInfoDepend extends BaseDepend {

  private static final String TAG  = "SystemInfoDepend";
  private static SystemInfoDepend mModel = null;
  private Context mContext;
  private SystemServiceManager mSystemService;
  private SrcMngSwitchProxy mSrcMngSwitchProxy;
  private SystemInfoDepend(Context context) {
    mContext = context;
    mSystemService = SystemServiceManager.getInstance();
    mSrcMngSwitchProxy = SrcMngSwitchProxy.getInstance();
    mSystemService.conectsystemService();
  }

  /**
   * Double-checked lazy creation keeps the Context from the first call.
   */
  public static SystemInfoDepend getSystemInfoModelInstance(Context context) {
    if (mModel == null) {
      synchronized (SystemInfoDepend.class) {
        if (mModel == null) {
          mModel = new SystemInfoDepend(context);
        }
      }
    }
    return mModel;
  }


  @Override public void init() {
    super.init();
  }



  /**
   * A LinkedHashMap keeps insertion order, so callers iterate MODULE, MPU, MCU, OS, HARDWARE, UUID
   * even though the byte indices run 0, 1, 2, 3, 7, 4; each value is whatever string the service
   * returns for that index.
   */
  public Map<EnumConstant.VERSION, String> getVersionInfo(){

    LinkedHashMap<EnumConstant.VERSION, String> map = new LinkedHashMap<>();

    map.put(EnumConstant.VERSION.MODULE,
            mSystemService.getSystemConfigInfo((byte) 0));

    map.put(EnumConstant.VERSION.MPU,
            mSystemService.getSystemConfigInfo((byte) 1));

    map.put(EnumConstant.VERSION.MCU,
            mSystemService.getSystemConfigInfo((byte) 2));

    map.put(EnumConstant.VERSION.OS,
            mSystemService.getSystemConfigInfo((byte) 3));

    map.put(EnumConstant.VERSION.HARDWARE,
            mSystemService.getSystemConfigInfo((byte) 7));

    map.put(EnumConstant.VERSION.UUID,
            mSystemService.getSystemConfigInfo((byte) 4));

    return map;
  }


}
