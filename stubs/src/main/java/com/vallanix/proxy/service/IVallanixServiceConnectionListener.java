// Stand-in for the maker's proxy: hears a presenter dependency's service connect and disconnect.
package com.vallanix.proxy.service;

public interface IVallanixServiceConnectionListener {
    void onServiceConnectionChanged(boolean connected);
}
