// Stand-in for the maker's proxy: hears a platform service client connect and disconnect.
package com.vallanix.proxy.infrastructure.service;

public interface ServiceConnectListener {
    void onServiceConnectStateChanged(boolean connected);
}
