// Stand-in for the maker's system service client: power states and the modules that listen.
package com.vallanix.proxy.system.systemservice;

public class SystemServiceConst {
    public enum VALLANIX_SYSTEM_STATUS {
        SYS_STATUS_NORMAL, SYS_STATUS_FAKESHUT, SYS_STATUS_POWEROFF;

        public int getValue() {
            return ordinal();
        }
    }

    public enum VALLANIX_SYSTEM_MODEL {
        SYS_MODLE_PICTURE;

        public int getValue() {
            return ordinal();
        }
    }
}
