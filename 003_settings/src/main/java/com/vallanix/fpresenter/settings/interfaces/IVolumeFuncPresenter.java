/*
 * Declares the volume presenter: the current and maximum level of a volume chosen either by
 * EnumConstant.VOLUME_TYPE or by an int type, setting that volume, a boot volume, and
 * updateVolume().
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IVolumeFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void updateVolume();

    void setVolume(EnumConstant.VOLUME_TYPE volumeType, int volume);

    int getVolume(EnumConstant.VOLUME_TYPE volumeType);

    int getMaxVolume(EnumConstant.VOLUME_TYPE type);

    int getVolume(int volumeType);

    int getMaxVolume(int type);

    void setVolume(int volumeType, int volume);

    void setBootVolume(int volume);

    int getBootVolume();
}
