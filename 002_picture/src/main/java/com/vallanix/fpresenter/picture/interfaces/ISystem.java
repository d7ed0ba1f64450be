package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IAccStatusDependListener;
import com.vallanix.fpresenter.picture.listeners.IParkingStatusDependListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[系统依赖接口，如静态红线 视频静音 视音频流程依赖]
 */
public interface ISystem extends IVallanixPresenterConnection {
    /**
     * In SystemDependImpl, listeners get true on normal status and false on fake shutdown or power
     * off.
     */
    public void registerAccDepandListener(IAccStatusDependListener param) ;

    public void unRegisterAccDepandListener(IAccStatusDependListener param) ;

    public void registerParkingDependListener(IParkingStatusDependListener param) ;

    public void unRegisterParkingDependListener(IParkingStatusDependListener param) ;

    /**
     * True only if the drive-video switch is off and is_speeding is set.
     */
    public  boolean  getParkingState() ;
}
