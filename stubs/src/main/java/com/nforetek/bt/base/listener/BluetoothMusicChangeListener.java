// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

public interface BluetoothMusicChangeListener {
    void retAvrcp13CapabilitiesSupportEvent(byte[] eventIds);

    void retAvrcp13PlayerSettingAttributesList(byte[] attributeIds);

    void retAvrcp13PlayerSettingValuesList(byte attributeId, byte[] valueIds);

    void retAvrcp13PlayerSettingCurrentValues(byte[] attributeIds, byte[] valueIds);

    void retAvrcp13SetPlayerSettingValueSuccess();

    void retAvrcp13ElementAttributesPlaying(int[] metadataAtrributeIds, String[] texts);

    void retAvrcp13PlayStatus(long songLen, long songPos, byte statusId);

    void onAvrcp13RegisterEventWatcherSuccess(byte eventId);

    void onAvrcp13RegisterEventWatcherFail(byte eventId);

    void onAvrcp13EventPlaybackStatusChanged(byte statusId);

    void onAvrcp13EventTrackChanged(long elementId);

    void onAvrcp13EventTrackReachedEnd();

    void onAvrcp13EventTrackReachedStart();

    void onAvrcp13EventPlaybackPosChanged(long playbackPos);

    void onAvrcp13EventBatteryStatusChanged(byte batteryStatus);

    void onAvrcp13EventSystemStatusChanged(byte systemStatus);

    void onAvrcp13EventPlayerSettingChanged(byte[] attributeIds, byte[] valueIds);

    void onAvrcp14EventNowPlayingContentChanged();

    void onAvrcp14EventAvailablePlayerChanged();

    void onAvrcp14EventAddressedPlayerChanged(int playerId, int uidCounter);

    void onAvrcp14EventUidsChanged(int uidCounter);

    void onAvrcp14EventVolumeChanged(byte volume);

    void retAvrcp14SetAddressedPlayerSuccess();

    void retAvrcp14SetBrowsedPlayerSuccess(String[] folderPath, int numItems, long uidCounter);

    void retAvrcp14FolderItems(int numItems, long uidCounter);

    void retAvrcp14MediaItems(int numItems, long uidCounter);

    void retAvrcp14ChangePathSuccess(long numItems);

    void retAvrcp14ItemAttributes(int[] attributeIds, String[] values);

    void retAvrcp14PlaySelectedItemSuccess();

    void retAvrcp14SearchResult(int numItems, long uidCounter);

    void retAvrcp14AddToNowPlayingSuccess();

    void retAvrcp14SetAbsoluteVolumeSuccess(byte volume);

    void onAvrcpErrorResponse(int pduId, int errorCode, byte statusId);

    void retAvrcpUpdateSongStatus(String artist, String album, String title);
}
