/*
 * Notifies that a source's UI has finished, with details in a Bundle.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

import android.os.Bundle;

public interface ISourceUIFinishListener {
	public void notifyUIFinish(Bundle bundle);
}
