/*
 * Settings constants; here only the Wi-Fi cipher kinds: no password, WEP and WPA.
 */
package com.vallanix.fpresenter.settings.constant;

/**
 * Description : 设置页常量
 */
public class FPConstant {

    /**
     * Wi-Fi 加密方式
     */
    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }
}
