/*
 * Creates the picture presenter's platform dependencies, each call returning a new object. The
 * context given to the constructor is passed to the media scanner, back-car, system, auto-test and
 * key-action implementations. The source, speech and window-life ones are built without it. The
 * container calls each create method once and caches the result, so these objects live as long as
 * the container does.
 */
package com.vallanix.fpresenter.picture.impl;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.fpresenter.picture.impl.depends.AutoTestDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.BackCarDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.KeyActionDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.MediaScannerDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.PictureWndLifeDependManager;
import com.vallanix.fpresenter.picture.impl.depends.SourceDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.SpeechDependImpl;
import com.vallanix.fpresenter.picture.impl.depends.SystemDependImpl;
import com.vallanix.fpresenter.picture.interfaces.IAutoTest;
import com.vallanix.fpresenter.picture.interfaces.IBackCar;
import com.vallanix.fpresenter.picture.interfaces.IKeyAction;
import com.vallanix.fpresenter.picture.interfaces.IMediaScanner;
import com.vallanix.fpresenter.picture.interfaces.IPictureDependFactory;
import com.vallanix.fpresenter.picture.interfaces.ISource;
import com.vallanix.fpresenter.picture.interfaces.ISpeech;
import com.vallanix.fpresenter.picture.interfaces.ISystem;

public class PictureDependFactory implements IPictureDependFactory {

    /**
     * Kept for the factory's lifetime and shared by every context-taking object it creates.
     */
    private Context mContext;

    public PictureDependFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public IMediaScanner createIMediaScanner() {
        return new MediaScannerDependImpl(mContext);
    }

    @Override
    public ISource createISourceAction() {
        return new SourceDependImpl();
    }

    @Override
    public IBackCar createIBackCar() {
        return new BackCarDependImpl(mContext);
    }

    /**
     * Supplies the ISystem dependency, which the container stores as mISystem and hands out
     * through getIACC().
     */
    @Override
    public ISystem createIACC() {
        return new SystemDependImpl(mContext);
    }

    @Override
    public IAutoTest createIAutoTest() {
        return new AutoTestDependImpl(mContext);
    }

    @Override
    public IKeyAction createIKeyAction() {
        return new KeyActionDependImpl(mContext);
    }

    @Override
    public ISpeech createISpeech() {
        return new SpeechDependImpl();
    }

    @Override
    public IWndLifeManagerContract.IWndLifePresenter createIWndLifePresenter() {
        return new PictureWndLifeDependManager();
    }
}
