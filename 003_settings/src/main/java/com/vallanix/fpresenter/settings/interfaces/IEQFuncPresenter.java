/*
 * Declares the sound-effect presenter. It covers an EQ pattern with bass, middle and treble values
 * and their minimum and maximum getters, loudness, a balance point, DTS type and switch,
 * sound-quality reduction, resets and update(). Listener registration comes from
 * IBaseFuncPresenter.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant.DTS_TYPE;
import com.vallanix.common.settings.constant.EnumConstant.SOUND_EFFECT_PATTERN;

public interface IEQFuncPresenter <T> extends IBaseFuncPresenter<T> {
    SOUND_EFFECT_PATTERN getSoundEqMode();

    void setSoundEqMode(SOUND_EFFECT_PATTERN mode);

    int getMiddleFreq();

    int getTrebleFreq();

    void setBassFreq(int value);

    void setMiddleFreq(int value);

    void setTrebleFreq(int value);

    int getBaseFreq();

    void setLoudnessSwitch(boolean state);

    boolean getLoudnessSwitch();

    void resetSoundEq();

    /**
     * Balance is passed as an x, y point together with a maxCoordinate, and is read back as an int
     * array; setSoundFieldMaxCoordinate sets a maximum separately.
     */
    void setBalance(int x, int y, int maxCoordinate);

    int[] getBalance();

    void resetBalance();

    int getMaxBassFreq();

    int getMaxMiddleFreq();

    int getMaxTrebleFreq();

    int getMinBassFreq();

    int getMinMiddleFreq();

    int getMinTrebleFreq();

    void setDTSType(DTS_TYPE type);

    DTS_TYPE getDTSType();

    void setDTSEnable(boolean enable);

    boolean getDTSEnable();

    void setSoundFieldMaxCoordinate(int value);

    void setSoundQualityReduction(boolean state);

    boolean getSoundQualityReduction();

    void update();
}
