// Stand-in for the maker's media scanner client: asks the scanner whether a port's scan has ended.
package com.vallanix.proxy.media.mediascanner.utils;

import com.vallanix.proxy.media.mediascanner.VallanixMediaScanner;
import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef;

public class MediaUtil {
    public static boolean isScanEnd(MediaScannerConstantsDef.STORAGE_PORT port) {
        return VallanixMediaScanner.getVallanixMediaScanner().isScanEnd(port);
    }
}
