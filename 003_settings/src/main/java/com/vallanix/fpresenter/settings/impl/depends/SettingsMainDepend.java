/*
 * Lazily created, process-wide model for the main settings screen; its init only runs the
 * BaseDepend setup.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;

public class SettingsMainDepend extends BaseDepend {

  private static final String TAG = "SettingsMainDepend";
  private Context mContext;
  private static SettingsMainDepend mSettingsMainModel = null;

  private SettingsMainDepend(Context context) {
    Trace.i(TAG,"SettingsMainDepend: ");
    mContext = context;
  }

  /**
   * Double-checked lazy creation keeps the Context from the first call and ignores the Context
   * passed on later calls.
   */
  public static SettingsMainDepend getMainModelInstance(Context context) {
    if (mSettingsMainModel == null) {
      synchronized (SettingsMainDepend.class) {
        if (mSettingsMainModel == null) {
          mSettingsMainModel = new SettingsMainDepend(context);
        }
      }
    }
    return mSettingsMainModel;
  }

  @Override  public void init() {
    super.init();
  }
}
