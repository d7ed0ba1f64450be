// Stand-in for the maker's common tools: the app-side storage ports.
package com.vallanix.commontools;

public class MediaConstants {
    public enum STORAGE_PORT {
        STORAGE_ALL, STORAGE_USB1, STORAGE_USB2
    }
}
