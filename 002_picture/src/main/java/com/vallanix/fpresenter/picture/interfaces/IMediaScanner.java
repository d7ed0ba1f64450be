package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.common.picture.bean.ListItem;
import com.vallanix.commontools.MediaConstants;
import com.vallanix.fpresenter.picture.listeners.IFilesStateChangedListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

import java.util.List;

/**
 * 功能描述：[图片扫描器]
 */
public interface IMediaScanner extends IVallanixPresenterConnection {
    /**
     * 注册文件夹变化回调
     *
     * @param listener 回调
     */
    void registerMediaScannerCallBack(IFilesStateChangedListener listener);

    /**
     * 取消注册文件夹变化回调
     *
     * @param listener 回调
     */
    void unRegisterMediaScannerCallBack(IFilesStateChangedListener listener);

    /**
     * 获取指定储存器的文件集合
     *
     * @param port 指定的存储器
     * @return 指定目录下的集合
     */
    List<ListItem> getListFromStorage(MediaConstants.STORAGE_PORT port);

    /**
     * 存储器是否已经挂载
     *
     * @param port 指定存储器
     * @return 返回是否已经挂载
     */
    boolean isStorageMounted(MediaConstants.STORAGE_PORT port);

    /**
     * 获取指定文件夹下所有的文件
     *
     * @param folderPath 文件夹
     * @return 指定目录下所有文件
     */
    List<ListItem> getListDatasInFolder(String folderPath);

    /**
     * 获取指定挂载点下所有含有文件的文件夹。
     *
     * @param port 指定存储器
     * @return 所有含有文件的文件夹。
     */
    List<ListItem> getAllHasImageFolder(MediaConstants.STORAGE_PORT port);

    /**
     * 获取指定路径下所有的文件夹。
     *
     * @param path 路径
     * @return 指定路径下所有的文件夹。
     */
    List<ListItem> getFolderList(String path);

    /**
     * 获取指定文件夹下所有的文件。
     *
     * @param folderPath 文件夹路径
     * @return 指定文件夹下所有的文件。
     */
    List<ListItem> getFilesInFolder(String folderPath);

    /**
     * 获取已经挂载的存储器列表
     *
     * @return 存储器列表
     */
    MediaConstants.STORAGE_PORT[] getMountedStorage();

    /**
     * 判断是否有存储介质
     *
     * @return true/false
     */
    boolean hasDevice();

    /**
     * 是否扫描结束
     *
     * @param port 指定存储器
     * @return true/false
     */
    boolean isScanEnd(MediaConstants.STORAGE_PORT port);

    /**
     * 获取设备id
     *
     * @param filePath storage
     * @return id
     */
    String getDevID(String filePath);

    /**
     * 获取存储器路径
     *
     * @param port storage
     * @return path
     */
    String getStorageMountPath(MediaConstants.STORAGE_PORT port);

    /**
     * 获取指定存储器已挂载的路径
     *
     * @param port storage
     * @return paths
     */
    String[] getMountedPaths(MediaConstants.STORAGE_PORT port);
}
