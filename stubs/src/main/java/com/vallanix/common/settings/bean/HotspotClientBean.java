// Stand-in for the maker's common settings bean: one device on the hotspot.
package com.vallanix.common.settings.bean;

public class HotspotClientBean {
    private final String mMacAddress;

    public HotspotClientBean(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }
}
