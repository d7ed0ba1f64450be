// Stand-in for the maker's media scanner client: the media types it scans for.
package com.vallanix.proxy.media.mediascanner.interfaces;

public interface IMediaScannerInterface {
    enum MEDIA_TYPE {
        IMAGE
    }
}
