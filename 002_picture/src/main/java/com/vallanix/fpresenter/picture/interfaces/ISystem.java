/*
 * Combines ACC and parking listener registration with a pull query of the parking state.
 * SystemDependImpl pushes updates to registered listeners, while getParkingState answers from the
 * latest shared data.
 */
package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IAccStatusDependListener;
import com.vallanix.fpresenter.picture.listeners.IParkingStatusDependListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[系统依赖接口，如静态红线 视频静音 视音频流程依赖]
 */
public interface ISystem extends IVallanixPresenterConnection {
    public void registerAccDepandListener(IAccStatusDependListener listener) ;

    public void unRegisterAccDepandListener(IAccStatusDependListener listener) ;

    public void registerParkingDependListener(IParkingStatusDependListener listener) ;

    public void unRegisterParkingDependListener(IParkingStatusDependListener listener) ;

    /**
     * Lets a caller that registers late read the current parking state instead of waiting for the
     * next push.
     */
    public  boolean  getParkingState() ;
}
