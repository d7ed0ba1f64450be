/*
 * Tells a display controller whether the call view should be shown.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

/**
 * 提供给显示控制类监听
 *
 */
public interface ICallStateListener<T> {
	
	void onCallViewStateChanged(boolean isShow);
}
