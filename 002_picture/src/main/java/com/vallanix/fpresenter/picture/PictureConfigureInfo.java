/*
 * Holds three exit flags, each true by default unless the loaded configuration overrides it, and
 * exposes each through a getter.
 */
package com.vallanix.fpresenter.picture;

public class PictureConfigureInfo {

    boolean isNoFileExit = true;
    boolean isNoDeviceExit = true;
    boolean isDeviceUnmountedExit = true;

    public boolean getNoFileExit() {
        return isNoFileExit;
    }

    public boolean getNoDeviceExit() {
        return isNoDeviceExit;
    }

    public boolean getDeviceUnmountedExit() {
        return isDeviceUnmountedExit;
    }
}
