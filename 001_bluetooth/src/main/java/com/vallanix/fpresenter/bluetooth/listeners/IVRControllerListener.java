/*
 * Voice-control commands for track and playback control, call handling, and entering or exiting
 * speech mode.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

/**
 * 用于语音控制
 *
 */
public interface IVRControllerListener {
	
	void next();
	
	void prev();
	
	void play();
	
	void pause();
	
	void answer();
	
	void handup();
	
	void enterSpeech();
	
	void exitSpeech();
}
