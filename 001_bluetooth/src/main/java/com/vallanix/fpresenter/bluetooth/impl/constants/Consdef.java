/*
 * Defines MediaButtonCMD, the set of media-button commands, including a BUTTON_NONE entry.
 */
package com.vallanix.fpresenter.bluetooth.impl.constants;

public class Consdef {
    public enum MediaButtonCMD {
        BUTTON_NONE,
        BUTTON_NEXT,
        BUTTON_PREV,
        BUTTON_PAUSE,
        BUTTON_PLAY,
        BUTTON_PLAY_PAUSE;
    }
};
