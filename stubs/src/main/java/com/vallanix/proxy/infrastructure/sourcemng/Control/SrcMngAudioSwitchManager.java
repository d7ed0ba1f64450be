// Stand-in for the maker's audio focus manager. It keeps who holds focus, newest on top, and tells
// the holders of gain and loss: a request with duration hint 1 takes focus for good, 2 for a while
// (the holder below regains it when it is abandoned), 3 lets the holder below duck.
package com.vallanix.proxy.infrastructure.sourcemng.Control;

import android.content.Context;

import com.vallanix.proxy.infrastructure.sourcemng.Interface.IVallanixAudioFocusChange;

import java.util.ArrayList;
import java.util.List;

public class SrcMngAudioSwitchManager {
    public static final int AUDIOFOCUS_REQUEST_GRANTED = 1;
    private static SrcMngAudioSwitchManager sInstance;

    private static class Holder {
        final String mUid;
        final IVallanixAudioFocusChange mChange;

        Holder(String uid, IVallanixAudioFocusChange change) {
            mUid = uid;
            mChange = change;
        }
    }

    /** Index 0 is the top holder. */
    private final List<Holder> mHolders = new ArrayList<>();

    public static synchronized SrcMngAudioSwitchManager getInstance() {
        if (sInstance == null) {
            sInstance = new SrcMngAudioSwitchManager();
        }
        return sInstance;
    }

    public synchronized int requestVallanixAudioFocus(int streamType, int durationHint, String uid,
                                                      IVallanixAudioFocusChange change, Context context) {
        remove(uid);
        Holder top = mHolders.isEmpty() ? null : mHolders.get(0);
        if (durationHint == 1) {
            List<Holder> losers = new ArrayList<>(mHolders);
            mHolders.clear();
            for (Holder loser : losers) {
                if (loser.mChange != null) {
                    loser.mChange.onVallanixAudioOnLoss();
                }
            }
        } else if (top != null && top.mChange != null) {
            if (durationHint == 3) {
                top.mChange.onVallanixAudioLossTransientCanDuck();
            } else {
                top.mChange.onVallanixAudioLossTransient();
            }
        }
        mHolders.add(0, new Holder(uid, change));
        return AUDIOFOCUS_REQUEST_GRANTED;
    }

    public synchronized int abandonVallanixAudioFocus(IVallanixAudioFocusChange change) {
        for (int i = 0; i < mHolders.size(); i++) {
            if (mHolders.get(i).mChange == change) {
                mHolders.remove(i);
                if (i == 0 && !mHolders.isEmpty() && mHolders.get(0).mChange != null) {
                    mHolders.get(0).mChange.onVallanixAudioOnGain();
                }
                return AUDIOFOCUS_REQUEST_GRANTED;
            }
        }
        return 0;
    }

    synchronized void remove(String uid) {
        mHolders.removeIf(holder -> holder.mUid.equals(uid));
    }

    public synchronized List<String> getCurrentAudioFocus() {
        List<String> uids = new ArrayList<>();
        for (Holder holder : mHolders) {
            uids.add(holder.mUid);
        }
        return uids;
    }
}
