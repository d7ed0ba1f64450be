/*
 * Receives AVRCP callbacks from the Bluetooth stack and forwards play status, playback state and
 * track metadata to a Handler, keyed by BLUETOOTH_CALLBACK_MSG ordinals. Capability and
 * track-change callbacks forward nothing themselves. Instead they call
 * NforeBtBaseJar.reqAvrcp13GetPlayStatus, whose answer comes back through retAvrcp13PlayStatus and
 * is then sent by updatePlayState. Metadata from either retAvrcp13ElementAttributesPlaying or
 * retAvrcpUpdateSongStatus goes through updateSongStatus, which keeps only the newest pending song
 * message. Most other callbacks have empty bodies.
 */
package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.base.listener.BluetoothMusicChangeListener;

public class BluetoothMusicChangeListenerImpl implements BluetoothMusicChangeListener {
    private final String TAG = BluetoothMusicChangeListenerImpl.class.getSimpleName();
    /**
     * Must be set before callbacks arrive, since the methods use it without a null check.
     */
    private Handler mEventHandler = null;

    /**
     * Instantiates a new Bluetooth music change listener.
     *
     * @param handler the handler
     */
    public BluetoothMusicChangeListenerImpl(Handler handler) {
        this.mEventHandler = handler;
    }


    /**
     * Ignores the event ids and requests the play status instead; a RemoteException is only
     * printed.
     */
    public void retAvrcp13CapabilitiesSupportEvent(byte[] eventIds) {
        try {
            NforeBtBaseJar.reqAvrcp13GetPlayStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void retAvrcp13PlayerSettingAttributesList(byte[] attributeIds) {
    }

    public void retAvrcp13PlayerSettingValuesList(byte attributeId, byte[] valueIds) {
    }

    public void retAvrcp13PlayerSettingCurrentValues(byte[] attributeIds, byte[] valueIds) {
    }

    public void retAvrcp13SetPlayerSettingValueSuccess() {
    }

    /**
     * Ids and texts are read as parallel arrays, so texts must be at least as long as ids or the
     * loop throws. Fields the phone does not send stay empty strings, and a null array sends all
     * three empty, so the handler always receives a song message.
     */
    public void retAvrcp13ElementAttributesPlaying(int[] metadataAtrributeIds, String[] texts) {
        Trace.i(TAG, "retAvrcp13ElementAttributesPlaying()");
        String title = "";
        String artist = "";
        String album = "";
        if (metadataAtrributeIds != null && texts != null) {
            for (int i = 0; i < metadataAtrributeIds.length; i++) {
                switch (metadataAtrributeIds[i]) {
                    case 1: // title
                        title = texts[i];
                        break;
                    case 2: // artist name
                        artist = texts[i];
                        break;
                    case 3: // album name
                        album = texts[i];
                        break;
                    case 7: // song length
                        Trace.i(TAG, "AVRCP_META_ATTRIBUTE_ID_SONG_LENGTH: " + texts[i]);
                        break;
                    default:
                        break;
                }
            }
        }
        updateSongStatus(artist, album, title);
    }

    /**
     * The hh:mm:ss text is built for the log only; the raw milliseconds go to updatePlayState. For
     * songPos 3,725,000: 3,725 s gives 05 seconds, 62 minutes mod 60 gives 02, and 1 hour gives
     * 01, logged as 01:02:05.
     */
    public void retAvrcp13PlayStatus(long songLen, long songPos, byte statusId) {
        Trace.i(TAG, "retAvrcp13PlayStatus(), songLen : " + songLen + ", sonPos : "
                + songPos + ", statuesId : " + statusId);
        int curSec, curMin, curHor;
        curSec = (int) (songPos / 1000 % 60);
        curMin = (int) (songPos / 1000 / 60 % 60);
        curHor = (int) (songPos / 1000 / 60 / 60 % 60);
        String curSongHor = "", curSongMin = "", curSongSec = "";
        curSongHor = curHor > 9 ? curHor + "" : "0" + curHor;
        curSongMin = curMin > 9 ? curMin + "" : "0" + curMin;
        curSongSec = curSec > 9 ? curSec + "" : "0" + curSec;
        Trace.i(TAG, "----Music Current Time=" + curSongHor + ":" + curSongMin + ":" + curSongSec);
        updatePlayState(songLen, songPos, statusId);
    }

    public void onAvrcp13RegisterEventWatcherSuccess(byte eventId) {
    }

    public void onAvrcp13RegisterEventWatcherFail(byte eventId) {
    }

    /**
     * The status byte is widened into arg1, so byte values above 127 arrive as negative ints; a
     * still-queued earlier status is dropped first.
     */
    public void onAvrcp13EventPlaybackStatusChanged(byte statusId) {
        Trace.i(TAG, "onAvrcp13EventPlaybackStatusChanged(), statusId : " + statusId);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onAvrcpEventPlaybackStatusChanged.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onAvrcpEventPlaybackStatusChanged.ordinal(), statusId, 0);
        mEventHandler.sendMessage(msg);
    }

    /**
     * The element id is not used; it asks the stack for a fresh play status, which arrives later
     * through retAvrcp13PlayStatus.
     */
    public void onAvrcp13EventTrackChanged(long elementId) {
        Trace.i(TAG, "onAvrcp13EventTrackChanged(), elementId : " + elementId);
        try {
            NforeBtBaseJar.reqAvrcp13GetPlayStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onAvrcp13EventTrackReachedEnd() {
    }

    public void onAvrcp13EventTrackReachedStart() {
    }

    public void onAvrcp13EventPlaybackPosChanged(long playbackPos) {
    }

    public void onAvrcp13EventBatteryStatusChanged(byte batteryStatus) {
    }

    public void onAvrcp13EventSystemStatusChanged(byte systemStatus) {
    }

    /**
     * The changed ids and values here are ignored; it asks the stack for the current setting
     * values instead.
     */
    public void onAvrcp13EventPlayerSettingChanged(byte[] attributeIds, byte[] valueIds) {
        try {
            NforeBtBaseJar.reqAvrcp13GetPlayerSettingCurrentValues();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onAvrcp14EventNowPlayingContentChanged() {
    }

    public void onAvrcp14EventAvailablePlayerChanged() {
    }

    public void onAvrcp14EventAddressedPlayerChanged(int playerId, int uidCounter) {
    }

    public void onAvrcp14EventUidsChanged(int uidCounter) {
    }

    public void onAvrcp14EventVolumeChanged(byte volume) {
    }

    public void retAvrcp14SetAddressedPlayerSuccess() {
    }

    public void retAvrcp14SetBrowsedPlayerSuccess(String[] folderPath, int numItems, long uidCounter) {
    }

    public void retAvrcp14FolderItems(int numItems, long uidCounter) {
    }

    public void retAvrcp14MediaItems(int numItems, long uidCounter) {
    }

    public void retAvrcp14ChangePathSuccess(long numItems) {
    }

    public void retAvrcp14ItemAttributes(int[] attributeIds, String[] values) {
    }

    public void retAvrcp14PlaySelectedItemSuccess() {
    }

    public void retAvrcp14SearchResult(int numItems, long uidCounter) {
    }

    public void retAvrcp14AddToNowPlayingSuccess() {
    }

    public void retAvrcp14SetAbsoluteVolumeSuccess(byte volume) {
    }

    public void onAvrcpErrorResponse(int pduId, int errorCode, byte statusId) {
    }

    /**
     * Takes the same path as the element-attribute callback: the three strings go straight to
     * updateSongStatus.
     */
    public void retAvrcpUpdateSongStatus(String artist, String album, String title) {
        Trace.i(TAG, "retAvrcpUpdateSongStatus(), artist : " + artist + ", album : " + album +
                ", title : " + title);
        updateSongStatus(artist, album, title);
    }

    /**
     * obj is the connected A2DP address read from the stack. If that read throws, msg stays null,
     * nothing is sent, and an older queued status is left in place.
     */
    private void updatePlayState(long songLen, long songPos, byte statusId) {
        Message msg = null;
        try {
            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retAvrcpPlayStatus.ordinal(), NforeBtBaseJar.getA2dpConnectedAddress());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (null != msg) {
            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retAvrcpPlayStatus.ordinal());
            Bundle bundle = new Bundle();
            bundle.putLong("PlayStatus_songLen", songLen);
            bundle.putLong("PlayStatus_songPos", songPos);
            bundle.putByte("PlayStatus_statusId", statusId);
            msg.setData(bundle);
            mEventHandler.sendMessage(msg);
        }
    }

    /**
     * Update song status.
     *
     * @param artist the artist
     * @param album  the album
     * @param title  the title
     */
    private void updateSongStatus(String artist, String album, String title) {
        // Obtaining before removing does no harm: the new message is not in the queue yet, so only
        // older pending song messages are dropped.
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retAvrcpUpdateSongStatus.ordinal());
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retAvrcpUpdateSongStatus.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("artist", artist);
        bundle.putString("album", album);
        bundle.putString("title", title);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

}
