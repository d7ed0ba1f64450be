// Stand-in for the maker's share-data service: keeps the latest value per id and tells that id's
// listeners. setShareData is how a producer (the car, another service) hands a value in.
package com.vallanix.proxy.infrastructure.share;

import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ShareDataManager {
    private static ShareDataManager sInstance;

    private final Map<Integer, String> mData = new ConcurrentHashMap<>();
    private final Map<Integer, Set<IShareDataListener>> mListeners = new ConcurrentHashMap<>();

    public static synchronized ShareDataManager getShareDataManager() {
        if (sInstance == null) {
            sInstance = new ShareDataManager();
        }
        return sInstance;
    }

    public boolean registerShareDataListener(int id, IShareDataListener listener) {
        return mListeners.computeIfAbsent(id, k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public boolean unregisterShareDataListener(int id, IShareDataListener listener) {
        Set<IShareDataListener> listeners = mListeners.get(id);
        return listeners != null && listeners.remove(listener);
    }

    public String getShareData(int id) {
        return mData.get(id);
    }

    public void setShareData(int id, String data) {
        mData.put(id, data);
        Set<IShareDataListener> listeners = mListeners.get(id);
        if (listeners != null) {
            for (IShareDataListener listener : listeners) {
                listener.notifyShareData(id, data);
            }
        }
    }
}
