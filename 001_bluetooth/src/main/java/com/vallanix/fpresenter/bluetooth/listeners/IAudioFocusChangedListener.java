/*
 * Receives the four audio-focus outcomes: gain, long-term loss, transient loss, and transient loss
 * where playback may continue at lower volume.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface IAudioFocusChangedListener {
	
	//普通音频流到来，获得焦点
	public void onGain();
	
	//长期失去焦点
	public void onLoss();

	//暂时失去焦点
	public void onLossTransient();
	
	//暂时失去焦点，可以继续播放音乐，但是音量调低
	public void onLossTransientCanDuck();
}
