/*
 * Drives a source through run, update and stop actions, each carrying a Bundle.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

import android.os.Bundle;

public interface ISourceActionListener {
	
	public void sourceActionRun(Bundle bundle);

	public void sourceActionUpdate(Bundle bundle);

	public void sourceActionStop(Bundle bundle);
	
}
