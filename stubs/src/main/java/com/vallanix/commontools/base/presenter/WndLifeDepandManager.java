// Stand-in for the maker's common tools: a window-life presenter whose callbacks do nothing, for
// presenters to extend.
package com.vallanix.commontools.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.constants.BasePresenterConstants;

public class WndLifeDepandManager implements IWndLifeManagerContract.IWndLifePresenter<SourceConstantsDef.MEDIA_SOURCE_ID, BasePresenterConstants.ViewType> {
    @Override
    public void onViewCreate(Bundle savedInstanceState, SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewStart(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewHiddenChanged(boolean hidden, SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewNewIntent(Intent intent, SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewPause(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewStop(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }

    @Override
    public void onViewDestroy(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
    }
}
