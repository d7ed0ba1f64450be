// Stand-in for the maker's media scanner service client. A mounted storage device is a folder:
// the system property vallanix.storage.<port> (for example vallanix.storage.STORAGE_USB1) names
// it. connService() and bindService() connect, mount each configured folder and walk it for
// pictures, telling the registered callbacks mounted, scan start, scan end and save end.
package com.vallanix.proxy.media.mediascanner;

import com.vallanix.proxy.infrastructure.service.ServiceConnectListener;
import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT;
import com.vallanix.proxy.media.mediascanner.interfaces.IFilesStateChanged;
import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VallanixMediaScanner {
    public static final String STORAGE_PROPERTY_PREFIX = "vallanix.storage.";
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    private static VallanixMediaScanner sInstance;

    private final Set<IFilesStateChanged> mCallbacks = new CopyOnWriteArraySet<>();
    private final Set<ServiceConnectListener> mConnectListeners = new CopyOnWriteArraySet<>();
    private final Map<STORAGE_PORT, String> mMounted = new EnumMap<>(STORAGE_PORT.class);
    private final Set<STORAGE_PORT> mScanned = EnumSet.noneOf(STORAGE_PORT.class);
    private boolean mConnected;

    public static synchronized VallanixMediaScanner getVallanixMediaScanner() {
        if (sInstance == null) {
            sInstance = new VallanixMediaScanner();
        }
        return sInstance;
    }

    public void bindService() {
        connService();
    }

    /**
     * Connects and mounts anew what the settings name now: a port whose folder is gone is
     * unmounted, each configured folder is mounted and scanned.
     */
    public void connService() {
        mConnected = true;
        for (ServiceConnectListener listener : mConnectListeners) {
            listener.onServiceConnectStateChanged(true);
        }
        for (STORAGE_PORT port : STORAGE_PORT.values()) {
            String dir = System.getProperty(STORAGE_PROPERTY_PREFIX + port.name());
            boolean present = dir != null && new File(dir).isDirectory();
            if (mMounted.containsKey(port) && (!present || !dir.equals(mMounted.get(port)))) {
                mMounted.remove(port);
                mScanned.remove(port);
                for (IFilesStateChanged callback : mCallbacks) {
                    callback.mediaStorageUnmounted(port);
                }
            }
            if (present && !mMounted.containsKey(port)) {
                mount(port, new File(dir).getAbsolutePath());
            }
        }
    }

    private void mount(STORAGE_PORT port, String path) {
        mMounted.put(port, path);
        for (IFilesStateChanged callback : mCallbacks) {
            callback.mediaStorageMounted(port);
        }
        for (IFilesStateChanged callback : mCallbacks) {
            callback.fileScanStart(port);
        }
        mScanned.add(port);
        for (IFilesStateChanged callback : mCallbacks) {
            callback.fileScanEnd(port);
        }
        for (IFilesStateChanged callback : mCallbacks) {
            callback.fileSaveEnd(port);
        }
    }

    public boolean isServiceConnected() {
        return mConnected;
    }

    public boolean isAlive() {
        return mConnected;
    }

    public boolean registerServiceConnectionListener(ServiceConnectListener listener) {
        return mConnectListeners.add(listener);
    }

    public boolean unregisterServiceConnectionListener(ServiceConnectListener listener) {
        return mConnectListeners.remove(listener);
    }

    public void registerCallBack(IFilesStateChanged callback) {
        mCallbacks.add(callback);
    }

    public void unRegisterCallBack(IFilesStateChanged callback) {
        mCallbacks.remove(callback);
    }

    public STORAGE_PORT[] getMountedStorage() {
        return mMounted.keySet().toArray(new STORAGE_PORT[0]);
    }

    public String getStorageMountPath(STORAGE_PORT port) {
        return mMounted.get(port);
    }

    public String[] getMountedPaths(STORAGE_PORT port) {
        String path = mMounted.get(port);
        return path == null ? new String[0] : new String[]{path};
    }

    public boolean isScanEnd(STORAGE_PORT port) {
        return mScanned.contains(port);
    }

    /**
     * The port whose mounted folder holds the file, or null.
     */
    public String getDevID(String filePath) {
        for (Map.Entry<STORAGE_PORT, String> entry : mMounted.entrySet()) {
            if (filePath != null && filePath.startsWith(entry.getValue() + File.separator)) {
                return entry.getKey().name();
            }
        }
        return null;
    }

    /**
     * Every picture below path.
     */
    public String[] getAllImagePaths(String path) {
        List<String> images = new ArrayList<>();
        if (path != null) {
            collect(new File(path), images, null);
        }
        return images.toArray(new String[0]);
    }

    /**
     * Every folder below path, path included, that holds pictures itself.
     */
    public String[] getAllHasImageFolderPaths(String path) {
        List<String> folders = new ArrayList<>();
        if (path != null) {
            collect(new File(path), null, folders);
        }
        return folders.toArray(new String[0]);
    }

    /**
     * The subfolders of path that hold pictures somewhere below them.
     */
    public String[] getPathsForBrowser(IMediaScannerInterface.MEDIA_TYPE type, String path) {
        List<String> folders = new ArrayList<>();
        for (File child : sortedChildren(new File(path))) {
            if (child.isDirectory() && getAllImagePaths(child.getPath()).length > 0) {
                folders.add(child.getPath());
            }
        }
        return folders.toArray(new String[0]);
    }

    /**
     * The pictures directly in path.
     */
    public String[] getFilesForBrowser(IMediaScannerInterface.MEDIA_TYPE type, String path) {
        List<String> files = new ArrayList<>();
        for (File child : sortedChildren(new File(path))) {
            if (isImage(child)) {
                files.add(child.getPath());
            }
        }
        return files.toArray(new String[0]);
    }

    private void collect(File dir, List<String> images, List<String> folders) {
        boolean hasImage = false;
        List<File> subfolders = new ArrayList<>();
        for (File child : sortedChildren(dir)) {
            if (child.isDirectory()) {
                subfolders.add(child);
            } else if (isImage(child)) {
                hasImage = true;
                if (images != null) {
                    images.add(child.getPath());
                }
            }
        }
        if (hasImage && folders != null) {
            folders.add(dir.getPath());
        }
        for (File subfolder : subfolders) {
            collect(subfolder, images, folders);
        }
    }

    private static File[] sortedChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }

    private static boolean isImage(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return file.isFile() && dot > 0
                && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
