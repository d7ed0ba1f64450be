/*
 * Presents sound equalizer, loudness, fader balance and DTS state to registered listeners, reading
 * and writing each value through the shared sound model obtained in the constructor. Most setters
 * forward straight to the model, while the private notify helpers fan a value out to every
 * callback in mCallbacks. A share-data subscription keeps a cached EQ mode in step with outside
 * changes and re-pushes loudness, balance and band values when DTS is off. update() pushes the
 * whole current state in one call, sending zeroed band and balance values and the STANDARD mode
 * whenever DTS is on.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant.DTS_TYPE;
import com.vallanix.common.settings.constant.EnumConstant.SOUND_EFFECT_PATTERN;
import com.vallanix.commontools.utils.VallanixGsonUtils;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IEQFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IEQSettingsChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

public class EQFPresenter extends SettingsBaseFPresenter<SoundDepend, IEQSettingsChangedListener> implements IEQFuncPresenter<IEQSettingsChangedListener> {
    /**
     * Size of the balance grid, used by resetBalance and by the ratio computed in
     * setSoundFieldMaxCoordinate.
     */
    final int MAX_BALANCE = 14;
    /**
     * Last EQ mode seen in shared data; it starts as STANDARD and only the share listener changes
     * it, so the band setters decide whether to switch to CUSTOM from this cache rather than from
     * the model.
     */
    SOUND_EFFECT_PATTERN mCurrentEQMode = SOUND_EFFECT_PATTERN.STANDARD;
    int mBPMaxBalance = MAX_BALANCE;
    /**
     * Ratio of MAX_BALANCE to the coordinate range given to setSoundFieldMaxCoordinate; it stays 0
     * until that method runs.
     */
    private float mBalanceFactor;

    public EQFPresenter(Context context) {
        super(context);
        // The model is fetched and initialised before the listener is registered, so the callback
        // can query it as soon as data arrives.
        mModel = SoundDepend.getSoundModelInstance(context);
        mModel.init();
        registerShareDataListener(2, new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String shareData) {
                Trace.i(TAG, "notifyShareData() called with: id = [" + id + "], shareData = [" + shareData + "]");
                // A null result means the payload could not be parsed; the handler then logs and
                // changes nothing.
                EQSharedInfo info = VallanixGsonUtils.fromJson(shareData, EQSharedInfo.class);
                if (info == null) {
                    Trace.e(TAG, "notifyShareData:info is NULL");
                    return;
                }
                //声音效果

                boolean update = false;
                // Scans every pattern for one whose value equals sound_effect; e.g. if the cache
                // holds STANDARD and the payload carries CUSTOM's value, the cache becomes CUSTOM
                // and update is set. With no match, both the cache and the flag stay as they were.
                for (SOUND_EFFECT_PATTERN mode : SOUND_EFFECT_PATTERN.values()) {
                    if (mode.getValue() == info.sound_effect) {
                        if (!mode.equals(mCurrentEQMode)) {
                            update = true;
                        }
                        mCurrentEQMode = mode;
                    }
                }
                // The mode notification is sent whatever the DTS state, but loudness, balance and
                // band values are pushed only while DTS is off.
                boolean dtsEnable = getDTSEnable();
                if (update) {
                    notifyUpdateEQMode(mCurrentEQMode);
                }
                if (!dtsEnable) {
                    //loudness_switch
                    notifyUpdateLoudnessSwitch(info.loudness_switch);

                    // Balance x and y are taken from indexes 0 and 1 of the model's array.
                    int[] balance = getBalance();
                    notifyUpdateBalance(balance[0], balance[1]);
                    // Values go in treble, middle, bass order to match notifyUpdateEQValue's
                    // parameters.
                    notifyUpdateEQValue(getTrebleFreq(), getMiddleFreq(), getBaseFreq());
                }
            }
        });

    }

    private void notifyUpdateEQMode(SOUND_EFFECT_PATTERN mode) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateSoundEqMode(mode);
        }
    }

    @Override
    public void registerChangedListener(IEQSettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IEQSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }

    @Override
    public SOUND_EFFECT_PATTERN getSoundEqMode() {
        SOUND_EFFECT_PATTERN eqMode = mModel.getSoundEqMode();
        Trace.i(TAG, "getSoundEqMode: " + eqMode);
        return eqMode;
    }

    @Override
    public void setSoundEqMode(SOUND_EFFECT_PATTERN mode) {
        mModel.setSoundEqMode(mode);
    }

    @Override
    public int getMiddleFreq() {
        int freqEffect = mModel.getMiddleFreq();
        Trace.i(TAG, "getMiddleFreq: " + freqEffect);
        return freqEffect;
    }

    @Override
    public int getTrebleFreq() {
        int freqEffect = mModel.getTrebleFreq();
        Trace.i(TAG, "getTrebleFreq: " + freqEffect);
        return freqEffect;
    }

    @Override
    public void setBassFreq(int value) {
        // Editing any band first moves the model to CUSTOM unless the cached mode already is
        // CUSTOM; the middle and treble setters below do the same.
        if (!SOUND_EFFECT_PATTERN.CUSTOM.equals(mCurrentEQMode)) {
            mModel.setSoundEqMode(SOUND_EFFECT_PATTERN.CUSTOM);
        }
        mModel.setBassFreq(value);
    }

    @Override
    public void setMiddleFreq(int value) {
        if (!SOUND_EFFECT_PATTERN.CUSTOM.equals(mCurrentEQMode)) {
            mModel.setSoundEqMode(SOUND_EFFECT_PATTERN.CUSTOM);
        }
        mModel.setMiddleFreq(value);
    }

    @Override
    public void setTrebleFreq(int value) {
        if (!SOUND_EFFECT_PATTERN.CUSTOM.equals(mCurrentEQMode)) {
            mModel.setSoundEqMode(SOUND_EFFECT_PATTERN.CUSTOM);
        }
        mModel.setTrebleFreq(value);
    }

    @Override
    public int getBaseFreq() {
        return mModel.getBassFreq();
    }

    @Override
    public void setLoudnessSwitch(boolean state) {
        mModel.setLoudnessSwitch(state);

    }

    @Override
    public boolean getLoudnessSwitch() {
        return mModel.getLoudnessSwitch();
    }

    @Override
    public void resetSoundEq() {
        mModel.resetSoundEq();
    }

    @Override
    public void setBalance(int x, int y, int maxCoordinate) {
        // Coordinates reach the model unscaled, together with their maximum.
        mModel.setFaderBalance(x, y,maxCoordinate);

    }

    @Override
    public int[] getBalance() {
        Trace.i(TAG, "getBalance: ");
        return mModel.getFaderBalance();
    }

    @Override
    public void resetBalance() {
        // Centres the fader: 14 / 2 gives 7, so the model receives (7, 7) with a maximum of 14.
        setBalance(MAX_BALANCE / 2, MAX_BALANCE / 2, MAX_BALANCE);
    }

    @Override
    public int getMaxBassFreq() {
        return mModel.getMaxBassFreq();
    }

    @Override
    public int getMaxMiddleFreq() {
        return mModel.getMaxMiddleFreq();
    }

    @Override
    public int getMaxTrebleFreq() {
        return mModel.getMaxTrebleFreq();
    }

    @Override
    public int getMinBassFreq() {
        return mModel.getMinBassFreq();
    }

    @Override
    public int getMinMiddleFreq() {
        return mModel.getMinMiddleFreq();
    }

    @Override
    public int getMinTrebleFreq() {
        return mModel.getMinTrebleFreq();
    }

    public int getBalanceMaxX() {
        return mModel.getBalanceMaxX();
    }

    public int getBalanceMaxY() {
        return mModel.getBalanceMaxY();
    }

    public int getBalanceMinX() {
        return mModel.getBalanceMinX();
    }

    public int getBalanceMinY() {
        return mModel.getBalanceMinY();
    }

    @Override
    public void setDTSType(DTS_TYPE type) {
        // After storing the type, the model's type array is read back; when it holds more than one
        // entry the second is announced, otherwise the first.
        mModel.setDTSType(type);
        DTS_TYPE[] types = mModel.getDTSType();
        if (types.length > 1) {
            notifyUpdateDTSType(types[1]);
        } else {
            notifyUpdateDTSType(types[0]);
        }
    }

    @Override
    public DTS_TYPE getDTSType() {
        DTS_TYPE[] types = mModel.getDTSType();
        // The first entry tells whether DTS is on; when it is USER, the second entry is reported
        // if present and non-null, else USER itself.
        if (DTS_TYPE.USER.equals(types[0])) {
            if (types.length > 1 && types[1] != null) {
                return types[1];
            } else {
                return types[0];
            }
        } else {
            return types[0];
        }
    }

    @Override
    public void setDTSEnable(boolean enable) {
        Trace.d(TAG, "setDTSEnable() called with: enable = [" + enable + "]");
        // The enable flag is announced before any model change, on both branches.
        notifyUpdateDTSEnable(enable);
        if (enable) {
            DTS_TYPE[] types = mModel.getDTSType();
            Trace.d(TAG, "setDTSEnable():get types = [" + types + "],will set types[1]");
            // Enabling restores the stored second type when it exists and is not USER; otherwise
            // MUSIC_POSITION_FRONT is used. setDTSType already announces a type, so listeners
            // receive it twice.
            if (types.length > 1 && types[1] != null && !DTS_TYPE.USER.equals(types[1])) {
                setDTSType(types[1]);
                notifyUpdateDTSType(types[1]);
            } else {
                Trace.d(TAG, "setDTSEnable() do NOT has prev dts type ,will set FRONT");
                setDTSType(DTS_TYPE.MUSIC_POSITION_FRONT);
                notifyUpdateDTSType(DTS_TYPE.MUSIC_POSITION_FRONT);
            }

            // While DTS is on, listeners see sound quality reduction off and zeroed bands and
            // balance; the model's stored values are left as they are.
            updateSoundQualityReduction(false);
            notifyUpdateEQValue(0, 0, 0);
            notifyUpdateBalance(0, 0);
        } else {
            // Disabling writes USER, which getDTSEnable reads as off, then re-sends the model's
            // stored reduction, band and balance values.
            mModel.setDTSType(DTS_TYPE.USER);
            updateSoundQualityReduction(getSoundQualityReduction());
            notifyUpdateEQValue(getTrebleFreq(), getMiddleFreq(), getBaseFreq());
            int[] vals = getBalance();
            notifyUpdateBalance(vals[0], vals[1]);
        }
    }

    private void notifyUpdateLoudnessSwitch(boolean loudnessSwitch) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateLoudnessState(loudnessSwitch);
        }
    }

    private void notifyUpdateBalance(int x, int y) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateBalance(x, y);
        }
    }


    /**
     * @param high   高频 treble
     * @param middle 中频 middle
     * @param low    低频 base
     */
    private void notifyUpdateEQValue(int high, int middle, int low) {
        // Each listener receives bass, then middle, then treble, the reverse of the parameter
        // order.
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateBaseFreq(low);
            listener.updateMiddleFreq(middle);
            listener.updateTrebleFreq(high);
        }
    }

    private void updateSoundQualityReduction(boolean state) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateSoundQualityReduction(state);
        }
    }

    private void notifyUpdateDTSEnable(boolean enable) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateDTSEnable(enable);
        }
    }

    private void notifyUpdateDTSType(DTS_TYPE type) {
        for (IEQSettingsChangedListener listener : mCallbacks) {
            listener.updateDTSType(type);
        }
    }

    @Override
    public boolean getDTSEnable() {
        DTS_TYPE[] types = mModel.getDTSType();
        // DTS counts as enabled whenever the first type is anything other than USER.
        if (DTS_TYPE.USER.equals(types[0])) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setSoundFieldMaxCoordinate(int value) {
        mBPMaxBalance = value;
        // Float division keeps the fraction: a maximum of 28 gives 14 / 28 = 0.5. A maximum of 0
        // yields Infinity rather than an exception, since the divisor is a float.
        mBalanceFactor = MAX_BALANCE / (float) mBPMaxBalance;

    }

    @Override
    public void setSoundQualityReduction(boolean state) {
        mModel.setSoundQualityReduction(state);
    }

    @Override
    public boolean getSoundQualityReduction() {
        return mModel.getSoundQualityReduction();
    }

    @Override
    public void update() {
        boolean dtsEnable = getDTSEnable();
        notifyUpdateDTSEnable(dtsEnable);
        // Mirrors setDTSEnable's two branches and adds the EQ mode: STANDARD while DTS is on,
        // otherwise the model's stored mode.
        if (dtsEnable) {
            updateSoundQualityReduction(false);
            notifyUpdateEQValue(0, 0, 0);
            notifyUpdateBalance(0, 0);
            notifyUpdateEQMode(SOUND_EFFECT_PATTERN.STANDARD);
            notifyUpdateDTSType(getDTSType());
        } else {
            updateSoundQualityReduction(getSoundQualityReduction());
            notifyUpdateEQValue(getTrebleFreq(), getMiddleFreq(), getBaseFreq());
            int[] vals = getBalance();
            notifyUpdateBalance(vals[0], vals[1]);
            notifyUpdateEQMode(getSoundEqMode());
        }
        // Loudness is sent on both branches, unlike the share listener, which sends it only with
        // DTS off.
        notifyUpdateLoudnessSwitch(getLoudnessSwitch());
    }


    /**
     * Target type for parsing the shared JSON; field names match the payload keys, and the handler
     * reads sound_effect and loudness_switch.
     */
    class EQSharedInfo {
        String sound_filed;
        int sound_effect;
        boolean loudness_switch;
    }
}
