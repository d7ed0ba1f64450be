package com.vallanix.fpresenter.picture.listeners;

import com.vallanix.commontools.MediaConstants;

/**
 * description 文件状态改变接口
 */
public interface IFilesStateChangedListener {
    /**
     * 文件快速扫描开始
     *
     * @param port 存储端口
     */
    void fileScanStart(MediaConstants.STORAGE_PORT port);

    /**
     * 文件快速扫描完成
     *
     * @param port 存储端口
     */
    void fileScanEnd(MediaConstants.STORAGE_PORT port);

    /**
     * 文件保存完成
     *
     * @param port 存储端口
     */
    void fileSaveEnd(MediaConstants.STORAGE_PORT port);

    /**
     * 文件ID3信息解析完成
     *
     * @param port 存储端口
     */
    void fileParseID3End(MediaConstants.STORAGE_PORT port);

    /**
     * 文件缩略图解析完成
     *
     * @param port 存储端口
     */
    void fileParseThumbnailEnd(MediaConstants.STORAGE_PORT port);

    /**
     * 挂载
     * @param port 存储端口
     */
    void mediaStorageMounted(MediaConstants.STORAGE_PORT port);

    /**
     * 卸载
     * @param port 存储端口
     */
    void mediaStorageUnmounted(MediaConstants.STORAGE_PORT port);
}
