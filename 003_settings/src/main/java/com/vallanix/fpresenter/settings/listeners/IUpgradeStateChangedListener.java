package com.vallanix.fpresenter.settings.listeners;

/**
 * @description: 升级状态之类改变通知
 */
public interface IUpgradeStateChangedListener {
    /**
     * 升级文件是否存在
     *
     * @param exists true为存在，false不存在
     */
    void onOSUpgradeFileExistState(boolean exists);

}
