/*
 * Auto-test hook that reports track changes with a status and index, returns the current track as
 * an int array, and receives DVD operations.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

import com.vallanix.commontools.AutoTestConstantsDef;

public interface IAutoTestListener {

	public void onTrackChange(int statusId,int index);

	public int[] getCurTrack();
	
	public void onDVDOperateChange(AutoTestConstantsDef.AutoTestDVDOperate operate);
}
