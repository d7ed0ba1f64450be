/*
 * Reacts to window lifecycle callbacks for the Bluetooth pages, logging every callback and acting
 * only when a page becomes visible. On resume, the page type picks which UI source the container's
 * source dependency resumes, and then, for the audio and phone pages, the source itself is
 * requested. A hidden-state change reuses these paths: showing a page reruns the resume logic and
 * hiding it goes through the destroy callback. The container is looked up by context on each call.
 */
package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.WndLifeDepandManager;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.BluetoothFPContainer;

public class WndLifePresenterImpl extends WndLifeDepandManager {
    private final String TAG = WndLifePresenterImpl.class.getSimpleName();
    /**
     * Passed to BluetoothFPContainer.getInstance every time the source dependency is needed.
     */
    private Context mContext;

    public WndLifePresenterImpl(Context context) {
        Trace.i(TAG, "WndLifePresenterImpl()");
        mContext = context;
    }


    @Override
    public void onViewCreate(Bundle savedInstanceState, SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewCreate() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }

    @Override
    public void onViewStart(SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewStart() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }

    @Override
    public void onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewResume() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
        // Step one resumes the UI source for the page: BTAUDIO, BTPHONE and BTUIPHONE each map to
        // their own resume call, and any other page type skips this step.
        if (pageType == SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO) {
            BluetoothFPContainer.getInstance(mContext).getSourceDepend().resumeBTAudioUISource();
        } else if (pageType == SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE) {
            BluetoothFPContainer.getInstance(mContext).getSourceDepend().resumeBTPhoneUISource();
        } else if (pageType == SourceConstantsDef.MEDIA_SOURCE_ID.BTUIPHONE) {
            BluetoothFPContainer.getInstance(mContext).getSourceDepend().resumeBTSettingUISource();
        }

        // Step two runs after the UI resume and requests the source itself; BTUIPHONE resumes its
        // UI source but requests nothing here, and the audio request passes true.
        if (pageType == SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO) {
            BluetoothFPContainer.getInstance(mContext).getSourceDepend().requestBTAudioSource(true);
        } else if (pageType == SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE) {
            BluetoothFPContainer.getInstance(mContext).getSourceDepend().requestBTPhoneSource();
        }

    }

    @Override
    public void onViewHiddenChanged(boolean hidden, SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewHiddenChanged() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
        // Becoming visible takes the same path as a resume, so showing a BTPHONE page again both
        // resumes the phone UI source and requests the phone source.
        if (!hidden) {
            onViewResume(pageType, viewType);
        } else {
            // Hiding maps to onViewDestroy rather than onViewPause or onViewStop, and
            // onViewDestroy in this class only logs.
            onViewDestroy(pageType, viewType);
        }
    }

    @Override
    public void onViewNewIntent(Intent intent, SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewNewIntent() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }

    @Override
    public void onViewPause(SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewPause() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }

    @Override
    public void onViewStop(SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewStop() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }


    @Override
    public void onViewDestroy(SourceConstantsDef.MEDIA_SOURCE_ID pageType, BasePresenterConstants.ViewType viewType) {
        Trace.i(TAG, "onViewDestroy() called with: pageIndex = [" + pageType + "], type = [" + viewType + "]");
    }



}
