/*
 * Window-lifecycle manager for the settings UI. After the base handling, it tells the source
 * manager through the shared SourceMngDepend that the settings UI resumed or stopped. It holds at
 * most one view, which setWndLifeView replaces.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.commontools.base.presenter.WndLifeDepandManager;
import com.vallanix.commontools.constants.BasePresenterConstants;

public class SettingsWndLifeFPresenter extends WndLifeDepandManager {
    public void setWndLifeView(IWndLifeManagerContract.IWndLifeView iWndLifeView) {
        mIWndLifeView = iWndLifeView;
    }

    /**
     * Clears the stored view whatever view is passed in.
     */
    public void removeWndLifeView(IWndLifeManagerContract.IWndLifeView iWndLifeView) {
        mIWndLifeView = null;
    }

    /**
     * Obtained once per instance at construction; every instance gets it from the same getInstance
     * call.
     */
    SourceMngDepend mSourceMngDepend = SourceMngDepend.getInstance();
    IWndLifeManagerContract.IWndLifeView mIWndLifeView;

    @Override
    public void onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID media_source_id, BasePresenterConstants.ViewType
            viewType) {
        super.onViewResume(media_source_id, viewType);
        mSourceMngDepend.onUiResume();
    }

    @Override
    public void onViewStop(SourceConstantsDef.MEDIA_SOURCE_ID media_source_id, BasePresenterConstants.ViewType
            viewType) {
        super.onViewStop(media_source_id, viewType);
        mSourceMngDepend.onUiFinish();
    }
}
