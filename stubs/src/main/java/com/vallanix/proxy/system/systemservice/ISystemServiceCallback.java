// Stand-in for the maker's system service client: hears the power state.
package com.vallanix.proxy.system.systemservice;

public interface ISystemServiceCallback {
    void systemStatusNotify(byte status);
}
