/*
 * Adapts the platform media scanner to the picture module's IMediaScanner contract. It reads
 * mounted storage, image file paths and image folders from the scanner singleton and wraps each
 * path in a ListItem, with type 1 for files and type 0 for folders. Every storage port that
 * crosses the boundary goes through the two convertStoragePort overloads, which swap the scanner's
 * USB0 for the app's USB1 and match all other ports by name. Scanner events and service-connection
 * changes arrive at two inner adapter objects, and each adapter passes the event on to a set of
 * module listeners. An adapter is registered with the scanner on each register call and is
 * withdrawn only when the last listener has been removed.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.content.Context;
import android.text.TextUtils;

import com.vallanix.common.picture.bean.ListItem;
import com.vallanix.commontools.MediaConstants;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.picture.interfaces.IMediaScanner;
import com.vallanix.fpresenter.picture.listeners.IFilesStateChangedListener;
import com.vallanix.proxy.infrastructure.service.ServiceConnectListener;
import com.vallanix.proxy.media.mediascanner.VallanixMediaScanner;
import com.vallanix.proxy.media.mediascanner.bean.MediaFileBean;
import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef;
import com.vallanix.proxy.media.mediascanner.interfaces.IFilesStateChanged;
import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface;
import com.vallanix.proxy.media.mediascanner.utils.MediaUtil;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 意图让该类的所有方法与平台的方法绑定上，用于获取各媒体资源的bean
 */

public class MediaScannerDependImpl implements IMediaScanner {

    /**
     * Scanner singleton taken from the static getter; most queries and registrations go through
     * this field, and a few call the same getter directly.
     */
    private VallanixMediaScanner mVallanixMediaScanner;
    /**
     * Module-level scan listeners kept in a set, so adding the same listener twice keeps one entry
     * and that listener receives each event once.
     */
    private Set<IFilesStateChangedListener> mIFilesStateChangedListeners = new HashSet<>();
    /**
     * Module-level connection listeners that mServiceListener notifies; when this set becomes
     * empty, mServiceListener is unregistered from the scanner.
     */
    private Set<IVallanixServiceConnectionListener> mIVallanixServiceConnectionListeners = new HashSet<>();

    private static final String TAG = "MediaScannerDependImpl";
    public MediaScannerDependImpl(Context context){
        mVallanixMediaScanner = VallanixMediaScanner.getVallanixMediaScanner();
    }

    public MediaScannerDependImpl(){
        mVallanixMediaScanner = VallanixMediaScanner.getVallanixMediaScanner();
    }



    /**
     * Single adapter handed to the scanner. Each forwarding method converts the scanner port to
     * the app port before calling every listener in mIFilesStateChangedListeners, so a scan on
     * scanner port USB0 reaches listeners as STORAGE_USB1.
     */
    IFilesStateChanged mIFilesStateChanged = new IFilesStateChanged() {
        @Override
        public void mediaStorageMounted(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.mediaStorageMounted(convertStoragePort(storage_port));
            }
        }

        @Override
        public void mediaStorageUnmounted(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.mediaStorageUnmounted(convertStoragePort(storage_port));
            }
        }


        @Override
        public void fileScanStart(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.fileScanStart(convertStoragePort(storage_port));
            }
        }

        @Override
        public void fileScanFirstNotify(MediaScannerConstantsDef.STORAGE_PORT storage_port, IMediaScannerInterface.MEDIA_TYPE media_type, MediaFileBean mediaFileBean) {

        }

        @Override
        public void fileScanLoop(MediaScannerConstantsDef.STORAGE_PORT storage_port, HashMap<IMediaScannerInterface.MEDIA_TYPE, Integer> hashMap, HashMap<IMediaScannerInterface.MEDIA_TYPE, Integer> hashMap1) {

        }

        @Override
        public void fileScanEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.fileScanEnd(convertStoragePort(storage_port));
            }
        }

        @Override
        public void fileSaveEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.fileSaveEnd(convertStoragePort(storage_port));
            }
        }

        @Override
        public void fileParseID3End(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.fileParseID3End(convertStoragePort(storage_port));
            }
        }

        @Override
        public void fileParseThumbnailEnd(MediaScannerConstantsDef.STORAGE_PORT storage_port) {
            for(IFilesStateChangedListener listener: mIFilesStateChangedListeners){
                listener.fileParseThumbnailEnd(convertStoragePort(storage_port));
            }
        }
    };

    /**
     * Registers the shared adapter with the scanner on every call, even when the argument is null
     * and nothing is added to the set.
     */
    @Override
    public void registerMediaScannerCallBack(IFilesStateChangedListener iFilesStateChanged) {
        if (iFilesStateChanged!=null){
            mIFilesStateChangedListeners.add(iFilesStateChanged);
        }
        mVallanixMediaScanner.registerCallBack(mIFilesStateChanged);
    }

    /**
     * The adapter stays registered while any listener remains. Once the set is empty, including
     * when a null argument is passed and no listeners are left, the adapter is unregistered from
     * the scanner.
     */
    @Override
    public void unRegisterMediaScannerCallBack(IFilesStateChangedListener iFilesStateChanged) {
        if (iFilesStateChanged!=null){
            mIFilesStateChangedListeners.remove(iFilesStateChanged);
        }
        if(mIFilesStateChangedListeners.size()==0){
            mVallanixMediaScanner.unRegisterCallBack(mIFilesStateChanged);
        }
    }


    /**
     * 根据端口返回具体的文件列表
     * @param storage_port 端口类型
     * @return 返回该端口下的文件列表
     */
    @Override
    public List<ListItem> getListFromStorage(MediaConstants.STORAGE_PORT storage_port) {
        // Looks up the mount path for the port and asks the scanner for every image path under it.
        // Each path is wrapped as a type 1 file item named by its last path segment, and a null
        // answer from the scanner yields an empty list.
        List<ListItem> listData = new ArrayList<>();
        String path = getStorageMountPath(storage_port);
        String[] imgUrls = mVallanixMediaScanner.getAllImagePaths(path);
        if(null!=imgUrls){
            for(int i = 0;i<imgUrls.length;i++){
                String picUrl = imgUrls[i];
                String picName = getFileName(picUrl);
                ListItem item = new ListItem(1,picName,picUrl,false);
                listData.add(item);
            }
        }
        return listData;
    }


    /**
     * 判断端口是否已挂载
     * @param storage_port 端口值
     * @return 为true 表示已挂载
     */
    @Override
    public boolean isStorageMounted(MediaConstants.STORAGE_PORT storage_port) {
        // Compares in app terms: scanner ports are converted before the equality test, so a
        // scanner report of STORAGE_USB0 matches a request for STORAGE_USB1. A null or empty
        // mounted list returns false.
        MediaScannerConstantsDef.STORAGE_PORT[] mountedPorts = mVallanixMediaScanner.getMountedStorage();
        if(null!=mountedPorts&&mountedPorts.length>0){
            for(int i = 0;i<mountedPorts.length;i++){
                if(convertStoragePort(mountedPorts[i]) == storage_port){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the same result as getFilesInFolder: image file items directly under the given
     * folder.
     */
    @Override
    public List<ListItem> getListDatasInFolder(String parent) {
        return getFilesInFolder(parent);
    }

    /**
     * 获所有包含图片的文件夹列表
     */
    @Override
    public List<ListItem> getAllHasImageFolder(MediaConstants.STORAGE_PORT storage_port){
        ArrayList<ListItem> listDatas = new ArrayList<>();
        // STORAGE_ALL recurses once per mounted app port and joins the per-port results in mounted
        // order. A null mounted array, which getMountedStorage returns when the scanner field is
        // null, leaves the list empty.
        if(storage_port == MediaConstants.STORAGE_PORT.STORAGE_ALL){
            MediaConstants.STORAGE_PORT[] mountedPorts = getMountedStorage();
            if(null!=mountedPorts&&mountedPorts.length>0){
                for(int i = 0;i<mountedPorts.length;i++){
                    List<ListItem> portDatas = getAllHasImageFolder(mountedPorts[i]);
                    if(null!=portDatas&&!portDatas.isEmpty()){
                        listDatas.addAll(portDatas);
                    }
                }
            }
        }else{
            // A port that is not mounted yields an empty list without asking the scanner for a
            // mount path.
            boolean isPortMounted = isStorageMounted(storage_port);
            if(isPortMounted){
                String mountPath = getStorageMountPath(storage_port);
                String[] paths = VallanixMediaScanner.getVallanixMediaScanner().getAllHasImageFolderPaths(mountPath);
                if(null!=paths){
                    for(int i = 0;i<paths.length;i++){
                        String path = paths[i];
                        Trace.i(TAG,"folder path="+path);
                        String folderName = getFileName(path);
                        // Each folder is listed in full to get its item count and cover. For a
                        // folder holding three images, the item gets count 3 and the first
                        // returned image path as its cover; a null or empty listing leaves count 0
                        // and the cover as an empty string.
                        List<ListItem> picInFolder = getFilesInFolder(path);
                        int picCount = 0;
                        String pathCover = "";
                        if(null!=picInFolder&&!picInFolder.isEmpty()){
                            picCount = picInFolder.size();
                            pathCover = picInFolder.get(0).getFilePath();
                        }
                        // Folder items use type 0 and the six-argument ListItem constructor, which
                        // carries the count and cover.
                        ListItem item = new ListItem(0,folderName,path,false,picCount,pathCover);
                        listDatas.add(item);

                    }
                }
            }
        }
        return listDatas;
    }



    /**
     * 获所有包含图片的文件夹列表
     */
    public List<ListItem> getListDataFolder(MediaConstants.STORAGE_PORT folderPort) {
        // Follows the same traversal as getAllHasImageFolder, but builds four-argument folder
        // items with no count or cover, so no folder is listed for images.
        ArrayList<ListItem> listDatas = new ArrayList<>();
        if(folderPort == MediaConstants.STORAGE_PORT.STORAGE_ALL){
            MediaConstants.STORAGE_PORT[] mountedPorts = getMountedStorage();
            if(null!=mountedPorts&&mountedPorts.length>0){
                for(int i = 0;i<mountedPorts.length;i++){
                    List<ListItem> portDatas = getListDataFolder(mountedPorts[i]);
                    if(null!=portDatas&&!portDatas.isEmpty()){
                        listDatas.addAll(portDatas);
                    }
                }
            }
        }else{
            boolean isPortMounted = isStorageMounted(folderPort);
            if(isPortMounted){
                String mountPath = getStorageMountPath(folderPort);
                String[] paths = VallanixMediaScanner.getVallanixMediaScanner().getAllHasImageFolderPaths(mountPath);
                if(null!=paths){
                    for(int i = 0;i<paths.length;i++){
                        String path = paths[i];
                        Trace.i(TAG,"folder path="+path);
                        String folderName = getFileName(path);
                        ListItem item = new ListItem(0,folderName,path,false);
                        listDatas.add(item);

                    }
                }
            }
        }
        return listDatas;
    }

    @Override
    public List<ListItem> getFolderList(String path) {
        List<ListItem> listData = new ArrayList<>();
        // Asks the scanner for browsable image subpaths of path and drops entries that are empty
        // or equal to path itself. For path /x/a, a returned /x/a is skipped, while /x/a/b becomes
        // a folder item named b.
        String[] paths = VallanixMediaScanner.getVallanixMediaScanner().getPathsForBrowser(IMediaScannerInterface.MEDIA_TYPE.IMAGE, path);
        if (paths == null) {
            return listData;
        }
        for (int i = 0; i < paths.length; i++) {
            String filePath = paths[i];
            if (TextUtils.isEmpty(filePath)
                    || filePath.equals(path))
                continue;
            String fileName = getFileName(filePath);
            ListItem item = new ListItem(0, fileName, filePath, false);
            listData.add(item);
        }
        return listData;
    }

    /**
     * 获取文件夹下的图片列表
     */
    @Override
    public List<ListItem> getFilesInFolder(String currentPath) {
        List<ListItem> listData = new ArrayList<>();
        // Unlike getFolderList, an entry equal to currentPath is kept; only null or empty entries
        // are skipped, and each remaining entry becomes a type 1 file item.
        String[] paths = VallanixMediaScanner.getVallanixMediaScanner().getFilesForBrowser(IMediaScannerInterface.MEDIA_TYPE.IMAGE,currentPath);
        if(paths==null){
            return listData;
        }
        for(int i = 0; i<paths.length;i++){
            String filePath = paths[i];
            if(TextUtils.isEmpty(filePath))
                continue;
            String fileName = getFileName(filePath);
            ListItem item = new ListItem(1,fileName,filePath,false);
            listData.add(item);
        }
        return listData;
    }



    @Override
    public MediaConstants.STORAGE_PORT[] getMountedStorage() {
        // A missing scanner gives null, while a scanner that reports no ports gives an empty
        // array, so callers must handle both cases; hasDevice and getAllHasImageFolder treat them
        // the same way.
        if(mVallanixMediaScanner==null){
            Trace.i(TAG,"mVallanixMediaScanner==null");
            return null;
        }
        MediaScannerConstantsDef.STORAGE_PORT[] ports = mVallanixMediaScanner.getMountedStorage();
        if(ports!=null&&ports.length>0){
            MediaConstants.STORAGE_PORT[] appPorts = new MediaConstants.STORAGE_PORT[ports.length];
            for(int i = 0;i<ports.length;i++){
                // The output keeps the scanner's order and length, with each port converted to app
                // terms.
                appPorts[i] = convertStoragePort(ports[i]);
            }
            return appPorts;
        }
        return new MediaConstants.STORAGE_PORT[0];
    }




    @Override
    public boolean hasDevice() {
        MediaConstants.STORAGE_PORT[] mountedPorts = getMountedStorage();
        return mountedPorts != null && mountedPorts.length > 0;
    }

    @Override
    public String getStorageMountPath(MediaConstants.STORAGE_PORT port) {
        // The app port is converted to scanner terms first, so asking for STORAGE_USB1 returns the
        // mount path of the scanner's STORAGE_USB0.
        return mVallanixMediaScanner.getStorageMountPath(convertStoragePort(port));
    }


    @Override
    public String[] getMountedPaths(MediaConstants.STORAGE_PORT port) {
        // Uses the same port conversion, but reads through the static getter rather than the
        // field.
        return VallanixMediaScanner.getVallanixMediaScanner().getMountedPaths(convertStoragePort(port));
    }

    @Override
    public String getDevID(String filePath) {
        return mVallanixMediaScanner.getDevID(filePath);
    }



    @Override
    public boolean isScanEnd(MediaConstants.STORAGE_PORT port) {
        // Scan completion is read from the static MediaUtil helper after the same port conversion,
        // not from the scanner instance.
        return MediaUtil.isScanEnd(convertStoragePort(port));
    }


    @Deprecated
    public void bindService() {
        mVallanixMediaScanner.bindService();
    }

    /**
     * Starts the service connection through the scanner's connService.
     */
    public void connectServiceUseServiceManager() {
        mVallanixMediaScanner.connService();
    }

    public boolean isConnected() {
        return mVallanixMediaScanner.isServiceConnected();
    }

    public boolean isAlive() {
        return mVallanixMediaScanner.isAlive();
    }

    /**
     * Returns the scanner's registration result for the shared mServiceListener, which is
     * registered on every call, even when listener is null.
     */
    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        if (listener != null) {
            mIVallanixServiceConnectionListeners.add(listener);
        }
        return mVallanixMediaScanner.registerServiceConnectionListener(mServiceListener);
    }

    /**
     * Always returns true; mServiceListener is removed from the scanner only once no connection
     * listeners remain.
     */
    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        if (listener != null) {
            mIVallanixServiceConnectionListeners.remove(listener);
        }
        if (mIVallanixServiceConnectionListeners.size() == 0) {
            mVallanixMediaScanner.unregisterServiceConnectionListener(mServiceListener);
        }
        return true;
    }


    /**
     * Returns the last path segment and ignores trailing slashes. For /mnt/usb/pics/, the final
     * slash is dropped and the recursion gives pics; a.jpg has no slash and comes back whole; /
     * recurses on an empty string and gives an empty name. Null or empty input gives an empty
     * string.
     */
    public static String getFileName(String path){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        int idx = path.lastIndexOf("/");
        //末尾如果也是/，则取去除末尾后重新判断
        if(idx==path.length()-1){
            return getFileName(path.substring(0,idx));
        }
        //说明已经是文件名
        if(idx<0){
            return path;
        }

        return path.substring(idx+1);
    }


    /**
     * 服务连接监听统一接口，具体行为由上层类处理
     */
    private ServiceConnectListener mServiceListener = new ServiceConnectListener() {
        @Override
        public void onServiceConnectStateChanged(boolean connected) {
            // Passes the connected flag unchanged to every listener in
            // mIVallanixServiceConnectionListeners.
            for (IVallanixServiceConnectionListener listener : mIVallanixServiceConnectionListeners) {
                listener.onServiceConnectionChanged(connected);
            }
        }
    };

    /**
     * Scanner USB0 becomes app USB1. Every other scanner port maps to the app port of the same
     * name, and valueOf throws IllegalArgumentException if the app enum has no such name.
     */
    private MediaConstants.STORAGE_PORT convertStoragePort(MediaScannerConstantsDef.STORAGE_PORT port) {
        if (port == MediaScannerConstantsDef.STORAGE_PORT.STORAGE_USB0) {
            return MediaConstants.STORAGE_PORT.STORAGE_USB1;
        }
        return MediaConstants.STORAGE_PORT.valueOf(port.name());
    }

    /**
     * App USB1 goes back to scanner USB0. Every other port maps by identical name; valueOf throws
     * IllegalArgumentException for a name the scanner enum lacks, and a null port throws
     * NullPointerException.
     */
    private MediaScannerConstantsDef.STORAGE_PORT convertStoragePort(MediaConstants.STORAGE_PORT port) {
        if (port == MediaConstants.STORAGE_PORT.STORAGE_USB1) {
            return MediaScannerConstantsDef.STORAGE_PORT.STORAGE_USB0;
        }
        return MediaScannerConstantsDef.STORAGE_PORT.valueOf(port.name());
    }

}
