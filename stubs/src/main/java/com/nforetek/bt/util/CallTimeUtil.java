// Stand-in for the Bluetooth stack's call timer: while the phone reports an active call it tells
// the listener, once a second on the main looper, how many seconds the call has lasted.
package com.nforetek.bt.util;

import android.os.Handler;
import android.os.Looper;

import com.nforetek.bt.aidl.NfHfpClientCall;

import java.util.List;

public class CallTimeUtil {
    private static final int CALL_STATE_ACTIVE = 0;

    public interface CallTimeChangeListener {
        void onHfpCallingTimeChanged(int time);
    }

    private static CallTimeChangeListener sListener;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static int sSeconds;
    private static boolean sActive;

    private static final Runnable sTick = new Runnable() {
        @Override
        public void run() {
            sSeconds++;
            if (sListener != null) {
                sListener.onHfpCallingTimeChanged(sSeconds);
            }
            sHandler.postDelayed(this, 1000);
        }
    };

    public static void setCallTimeChangeListener(CallTimeChangeListener listener) {
        sListener = listener;
    }

    public static void updateActiveCallsHashMap(List<NfHfpClientCall> calls) {
        boolean active = false;
        for (NfHfpClientCall call : calls) {
            active |= call.getState() == CALL_STATE_ACTIVE;
        }
        if (active && !sActive) {
            sSeconds = 0;
            sHandler.postDelayed(sTick, 1000);
        } else if (!active && sActive) {
            sHandler.removeCallbacks(sTick);
        }
        sActive = active;
    }
}
