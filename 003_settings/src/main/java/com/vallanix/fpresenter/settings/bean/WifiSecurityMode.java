package com.vallanix.fpresenter.settings.bean;

/**
 * Wi-Fi security modes, from OPEN (no encryption) up to WPA2.
 */
public enum WifiSecurityMode {
	/** Open標記 */
	OPEN,
	/**WEP標記*/
	WEP,
	/**WPA標記*/
	WPA,
	/**WPA2標記*/
	WPA2;
}
