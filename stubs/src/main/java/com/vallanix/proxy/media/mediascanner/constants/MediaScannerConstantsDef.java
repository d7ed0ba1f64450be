// Stand-in for the maker's media scanner client: the scanner-side storage ports.
package com.vallanix.proxy.media.mediascanner.constants;

public class MediaScannerConstantsDef {
    public enum STORAGE_PORT {
        STORAGE_USB0, STORAGE_USB1, STORAGE_USB2
    }
}
