/*
 * Test hooks: track changes with current and target track IDs, DVD operations, and a current-track
 * query returning an int array.
 */
package com.vallanix.fpresenter.picture.listeners;

import com.vallanix.commontools.AutoTestConstantsDef;

public interface IAutoTestDependListener {
    void onTrackChange(int curTrackID, int operateTrackID);

    void onDVDOperateChange(AutoTestConstantsDef.AutoTestDVDOperate operate);

    int[] getCurTrack();
}
