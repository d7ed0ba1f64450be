// Stand-in for the maker's proxy: the connection calls every presenter dependency offers.
package com.vallanix.proxy.service;

public interface IVallanixPresenterConnection {
    void bindService();

    void connectServiceUseServiceManager();

    boolean isConnected();

    boolean isAlive();

    boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener);

    boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener);
}
