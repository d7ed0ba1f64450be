// Stand-in for the maker's system service. It keeps the status callbacks per module and tells
// each of them the power state; setSystemStatus is how the car's power state is handed in.
package com.vallanix.proxy.system.systemservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemServiceManager {
    private static SystemServiceManager sInstance;

    private final Map<Byte, ISystemServiceCallback> mCallbacks = new ConcurrentHashMap<>();
    private final Map<Byte, String> mConfigInfo = new ConcurrentHashMap<>();
    private byte mStatus = (byte) SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_NORMAL.getValue();

    public static synchronized SystemServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new SystemServiceManager();
        }
        return sInstance;
    }

    public boolean conectsystemService() {
        return true;
    }

    public void registSystemServiceCallback(ISystemServiceCallback callback, byte module) {
        mCallbacks.put(module, callback);
    }

    /**
     * The system configuration strings by index (module, MPU, MCU, OS, UUID, device id, serial
     * number, hardware, touch firmware): what setSystemConfigInfo wrote, else the system property
     * vallanix.system.config.<index>.
     */
    public String getSystemConfigInfo(byte index) {
        String value = mConfigInfo.get(index);
        return value != null ? value : System.getProperty("vallanix.system.config." + index);
    }

    public boolean setSystemConfigInfo(String value, byte index) {
        mConfigInfo.put(index, value);
        return true;
    }

    public int getSystemStatus() {
        return mStatus;
    }

    public void setSystemStatus(byte status) {
        mStatus = status;
        for (ISystemServiceCallback callback : mCallbacks.values()) {
            callback.systemStatusNotify(status);
        }
    }
}
