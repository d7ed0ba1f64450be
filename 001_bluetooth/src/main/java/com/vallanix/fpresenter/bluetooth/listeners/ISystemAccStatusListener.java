/*
 * Reports ACC status changes as a single boolean flag.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface ISystemAccStatusListener {

	public void notifyAccStatus(boolean isAcc);
	
}
