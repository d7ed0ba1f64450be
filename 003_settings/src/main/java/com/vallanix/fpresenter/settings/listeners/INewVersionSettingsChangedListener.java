/*
 * Single callback reporting the on/off state of a new-version switch.
 */
package com.vallanix.fpresenter.settings.listeners;

public interface INewVersionSettingsChangedListener {
    void updateNewVersionSwitchState(boolean isOn);
}
