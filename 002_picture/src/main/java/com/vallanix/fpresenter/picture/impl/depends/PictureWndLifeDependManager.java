/*
 * Counts resumed picture views with a counter shared by all instances and turns view visibility
 * into source notifications. Every resume increments the counter and calls notifyCurrentUISource
 * on the container's source action. Every pause decrements it and calls notifyUISourceFinished
 * only when the count reaches zero. Hide and show events go through the pause and resume paths.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.content.Intent;
import android.os.Bundle;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.fpresenter.picture.PictureFPContainer;

import java.util.concurrent.atomic.AtomicInteger;

public class PictureWndLifeDependManager implements IWndLifeManagerContract.IWndLifePresenter<SourceConstantsDef.MEDIA_SOURCE_ID, BasePresenterConstants.ViewType> {
    private static String TAG = PictureWndLifeDependManager.class.getSimpleName();

    /**
     * The counter is static, so it spans every instance. With two views resumed it reads 2; the
     * first pause leaves 1 and sends nothing, and the second brings it to 0 and sends the finished
     * notice.
     */
    private static AtomicInteger mCount = new AtomicInteger(0);

    public void setWndLifeView(IWndLifeManagerContract.IWndLifeView view) {

    }

    public void removeWndLifeView(IWndLifeManagerContract.IWndLifeView view) {

    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, SourceConstantsDef.MEDIA_SOURCE_ID sourceId, BasePresenterConstants.ViewType viewType) {

    }

    @Override
    public void onViewStart(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {

    }

    @Override
    public void onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
        mCount.incrementAndGet();
        PictureFPContainer.getInstance().getISourceAction().notifyCurrentUISource();
    }

    @Override
    public void onViewHiddenChanged(boolean hidden, SourceConstantsDef.MEDIA_SOURCE_ID source_id, BasePresenterConstants.ViewType viewType) {
        // Hiding counts as a pause and showing as a resume, so each hide lowers the shared counter
        // and each show raises it, alongside the real resume and pause callbacks.
        if (hidden) {
            onViewPause(source_id, viewType);
        } else {
            onViewResume(source_id, viewType);
        }
    }

    @Override
    public void onViewNewIntent(Intent intent, SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {

    }

    @Override
    public void onViewPause(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {
        mCount.decrementAndGet();
        if(mCount.get() == 0){
            PictureFPContainer.getInstance().getISourceAction().notifyUISourceFinished();
        }
    }

    @Override
    public void onViewStop(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {

    }

    @Override
    public void onViewDestroy(SourceConstantsDef.MEDIA_SOURCE_ID viewKey, BasePresenterConstants.ViewType viewType) {

    }

}
