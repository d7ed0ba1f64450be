/*
 * Single callback reporting a new volume value for an audio stream type.
 */
package com.vallanix.fpresenter.settings.listeners;

/**
 * Description :音量改变回调接口
 */
public interface IVolumeChangedListener {
    void updateVolume(int audioStreamType, int value );
}
