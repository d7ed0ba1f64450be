/*
 * Callbacks for back-car status changes, plus interrupt, stop and recovery notifications.
 */
package com.vallanix.fpresenter.picture.listeners;

public interface IFBackCarListener {
    void notifyBackCarStatus(boolean isResume);
    void notifyInterrupt();
    void notifyStop();
    void notifyRecovery();
}
