// Stand-in for the maker's common settings constants: the coded values of the settings pages.
// Each constant carries the int code the settings service stores; get(code) finds it again.
package com.vallanix.common.settings.constant;

public class EnumConstant {

    public enum AUTO_TIME_TYPE {
        AUTO_NET(1), AUTO_GPS(2);

        private final int mValue;

        AUTO_TIME_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static AUTO_TIME_TYPE get(int value) {
            for (AUTO_TIME_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum BRIGHTNESS_CONTROL {
        AUTO(0), DAY(1), NIGHT(2);

        private final int mValue;

        BRIGHTNESS_CONTROL(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static BRIGHTNESS_CONTROL get(int value) {
            for (BRIGHTNESS_CONTROL item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum DATE_DISPLAY {
        DATE_DISPLAY_MDY(1), DATE_DISPLAY_YMD(2);

        private final int mValue;

        DATE_DISPLAY(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static DATE_DISPLAY get(int value) {
            for (DATE_DISPLAY item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum DTS_TYPE {
        USER(0), MUSIC_POSITION_FRONT(1);

        private final int mValue;

        DTS_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static DTS_TYPE get(int value) {
            for (DTS_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum NAVIGATION_BROADCAST {
        OFF(0), ON(1);

        private final int mValue;

        NAVIGATION_BROADCAST(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static NAVIGATION_BROADCAST get(int value) {
            for (NAVIGATION_BROADCAST item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum PHONE_LINK_CONNECT_TYPE {
        WIFI(0x10), USB(0x20);

        private final int mValue;

        PHONE_LINK_CONNECT_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static PHONE_LINK_CONNECT_TYPE get(int value) {
            for (PHONE_LINK_CONNECT_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SOUND_EFFECT_PATTERN {
        STANDARD(0), CUSTOM(1);

        private final int mValue;

        SOUND_EFFECT_PATTERN(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static SOUND_EFFECT_PATTERN get(int value) {
            for (SOUND_EFFECT_PATTERN item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SOUND_SOURCE_LOCATION {
        DRIVER(0), CO_DRIVER(1);

        private final int mValue;

        SOUND_SOURCE_LOCATION(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static SOUND_SOURCE_LOCATION get(int value) {
            for (SOUND_SOURCE_LOCATION item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SPEED_COM_VOLUME {
        OFF(0), LOW(1), MIDDLE(2), HIGH(3);

        private final int mValue;

        SPEED_COM_VOLUME(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static SPEED_COM_VOLUME get(int value) {
            for (SPEED_COM_VOLUME item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum STANDBY_DISPLAY {
        CLOCK(1), BLACK(2), OFF(3);

        private final int mValue;

        STANDBY_DISPLAY(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static STANDBY_DISPLAY get(int value) {
            for (STANDBY_DISPLAY item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SYSTEM_LANGUAGE {
        INVALID(-1), CHINESE(0), ENGLISH(1);

        private final int mValue;

        SYSTEM_LANGUAGE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static SYSTEM_LANGUAGE get(int value) {
            for (SYSTEM_LANGUAGE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum TIME_TYPE {
        FORMAT_24(0), FORMAT_AM(1), FORMAT_PM(2);

        private final int mValue;

        TIME_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static TIME_TYPE get(int value) {
            for (TIME_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum UPDATE_TYPE {
        SYSTEM(1), APP(2);

        private final int mValue;

        UPDATE_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static UPDATE_TYPE get(int value) {
            for (UPDATE_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum VERSION {
        MODULE(0), MPU(1), MCU(2), OS(3), UUID(4), HARDWARE(5);

        private final int mValue;

        VERSION(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static VERSION get(int value) {
            for (VERSION item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum VOLUME_TYPE {
        MEDIA(0), BT_PHONE(1), NAVI(2), NOTIFY(3), VR(4), BOOT(5);

        private final int mValue;

        VOLUME_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static VOLUME_TYPE get(int value) {
            for (VOLUME_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum VR_DISPLAY {
        FULL(0), SIMPLE(1);

        private final int mValue;

        VR_DISPLAY(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static VR_DISPLAY get(int value) {
            for (VR_DISPLAY item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum WIFI_AP_ENCRYPTION_TYPE {
        NONE(0), WPA2_PSK(1);

        private final int mValue;

        WIFI_AP_ENCRYPTION_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static WIFI_AP_ENCRYPTION_TYPE get(int value) {
            for (WIFI_AP_ENCRYPTION_TYPE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum WIFI_AP_STATE {
        DISABLED(0), ENABLING(1), ENABLED(2), DISABLING(3), FAILED(4);

        private final int mValue;

        WIFI_AP_STATE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static WIFI_AP_STATE get(int value) {
            for (WIFI_AP_STATE item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * The app a phone type starts: phone type 1 is Android, 2 iPhone.
     */
    public enum PHONE_LINK_APP {
        CARBIT(1, 3), CARLIFE(1, 4), ANDROID_AUTO(1, 5), IPOD(2, 1), CARPLAY(2, 2);

        private final int mPhoneType;
        private final int mValue;

        PHONE_LINK_APP(int phoneType, int value) {
            mPhoneType = phoneType;
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static PHONE_LINK_APP get(int value, int phoneType) {
            for (PHONE_LINK_APP item : values()) {
                if (item.mValue == value && item.mPhoneType == phoneType) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Time zones by their display name, as java.util.TimeZone gives it.
     */
    public enum TIME_ZONE {
        GMT_8("Asia/Shanghai"), GMT("Europe/London");

        private final String mId;

        TIME_ZONE(String id) {
            mId = id;
        }

        public String getZoneId() {
            return mId;
        }

        public static String getDisplayName(String id) {
            return java.util.TimeZone.getTimeZone(id).getDisplayName();
        }

        public static TIME_ZONE get(String displayName) {
            for (TIME_ZONE item : values()) {
                if (getDisplayName(item.mId).equals(displayName)) {
                    return item;
                }
            }
            return null;
        }
    }
}
