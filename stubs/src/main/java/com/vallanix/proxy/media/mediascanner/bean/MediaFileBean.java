// Stand-in for the maker's media scanner client: the file record named by the first-notify event.
package com.vallanix.proxy.media.mediascanner.bean;

public class MediaFileBean {
}
