// Stand-in for the maker's share-data client: hears a new value of a share-data id.
package com.vallanix.proxy.infrastructure.share.interfaces;

public interface IShareDataListener {
    void notifyShareData(int id, String data);
}
