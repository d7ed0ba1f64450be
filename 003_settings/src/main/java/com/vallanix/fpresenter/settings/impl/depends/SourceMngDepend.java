/*
 * Process-wide link to the source manager proxy. It reports the settings UI's lifecycle and can
 * request the clock source. onUiResume and onUiFinish send the same fixed settings source id: the
 * first reports a UI change, the second that the app finished.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchProxy;

import java.util.HashMap;
import java.util.Map;

public class SourceMngDepend extends BaseDepend {

    static SourceMngDepend mThis;
    SrcMngSwitchProxy mSrcMngSwitchProxy;

    private SourceMngDepend() {
        mSrcMngSwitchProxy = SrcMngSwitchProxy.getInstance();
    }

    @Override public void init() {
        super.init();
    }

    public void onUiResume() {
        mSrcMngSwitchProxy.notifyServiceUIChange("VALLANIX_SOURCE_SETTING");
    }

    public void onUiFinish() {
        mSrcMngSwitchProxy.notifyAppFinished("VALLANIX_SOURCE_SETTING");
    }

    /**
     * Lazy creation without locking; the private constructor fetches the proxy once.
     */
    public static SourceMngDepend getInstance() {
        if (mThis == null) {
            mThis = new SourceMngDepend();
        }
        return mThis;
    }




    /**
     * Builds a request with an empty parameter map, the APP_ON switch value and the UI_AUDIO
     * source type, and hands it to the proxy.
     */
    public void startClock() {
        Map<String,String> map = new HashMap<>();
        SourceInfo sourceInfo = new SourceInfo("VALLANIX_SOURCE_CLOCK",map,
                AppConfigType.SourceSwitch.APP_ON.getValue(), AppConfigType.SourceType.UI_AUDIO.getValue());
        mSrcMngSwitchProxy.onRequest(sourceInfo);
    }

}
