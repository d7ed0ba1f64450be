// Stand-in for the maker's proxy: hears a presenter dependency's service connect and disconnect.
package com.vallanix.proxy.infrastructure.service;

public interface IVallanixServiceConnectionListener {
    void onServiceConnectionChanged(boolean connected);
}
