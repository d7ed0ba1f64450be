// Stand-in for the maker's media scanner client: the storage and scan events it reports.
package com.vallanix.proxy.media.mediascanner.interfaces;

import com.vallanix.proxy.media.mediascanner.bean.MediaFileBean;
import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef;

import java.util.HashMap;

public interface IFilesStateChanged {
    void mediaStorageMounted(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void mediaStorageUnmounted(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void fileScanStart(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void fileScanFirstNotify(MediaScannerConstantsDef.STORAGE_PORT storage_port, IMediaScannerInterface.MEDIA_TYPE media_type, MediaFileBean mediaFileBean);

    void fileScanLoop(MediaScannerConstantsDef.STORAGE_PORT storage_port, HashMap<IMediaScannerInterface.MEDIA_TYPE, Integer> hashMap, HashMap<IMediaScannerInterface.MEDIA_TYPE, Integer> hashMap1);

    void fileScanEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void fileSaveEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void fileParseID3End(MediaScannerConstantsDef.STORAGE_PORT storage_port);

    void fileParseThumbnailEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port);
}
