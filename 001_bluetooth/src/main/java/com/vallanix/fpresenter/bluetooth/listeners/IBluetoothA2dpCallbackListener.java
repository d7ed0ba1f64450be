/*
 * Declares the callbacks through which A2DP streaming and AVRCP remote-control results reach an
 * implementer, each keyed by the remote device's Bluetooth address string. The on-prefixed methods
 * report connection state changes and AVRCP notification events such as playback status, track,
 * position, battery and volume changes. The ret-prefixed methods deliver replies for player
 * settings, media attributes, folder browsing, the now-playing list and absolute volume. Several
 * replies carry ids and values as separate arrays, and AVRCP setting text arrives as raw bytes
 * with a charset byte. The interface holds no state and fixes no order of calls.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

/**
 * Every method returns void, so nothing an implementer does here is passed back to the caller as a
 * result.
 */
public interface IBluetoothA2dpCallbackListener {
	
	//-------------------------------------- A2dp状态回调 --------------------------------------
	//A2dp
	void onA2dpStateChanged(String address, int state, int causeCode);
	//Avrcp
	void onAvrcpStateChanged(String address, int state, int causeCode);
	//Avrcp Browsing
	void onAvrcpBrowsingStateChanged(String address, int state, int causeCode);
	//--------------------------------------------------------------------------------------

	
	//-------------------------------------- Avrcp操作回调 -------------------------------------
	//AVRCP Feature
	void retAvrcpCapabilitiesSupportEvent(String address, byte[] avrcpFeatures);
	//获得播放器下支持的属性ID
	void retAvrcpPlayerSettingAttributesList(String address, byte[] attrIds);
	//获得播放器下支持的某个属性值的所有枚举值
	void retAvrcpPlayerSettingValuesList(String address, byte attrId, byte[] attrValues);
	//获得播放器下支持的某几个属性的当前值
	void retAvrcpPlayerSettingCurrentValues(String address, byte[] attrIds, byte[] attrValues);
	//设置播放器下某个属性值
	void retAvrcpPlayerSettingValueSet(String address);

	//----------------------------------- Avrcp操作回调：Media Info -----------------------------
	//获得当前播放歌曲信息
	void retAvrcpElementAttributesPlaying(String address, int[] mediaInfoAttrIds, String[] mediaInfoAttrValues);
	//获得当前播放状态信息
	void retAvrcpPlayStatus(String address, long songLen, long songPos, byte songStatus);
	//--------------------------------------------------------------------------------------



	//--------------------------------------- Avrcp状态回调 -------------------------------------
	//1.播放状态改变
	void onAvrcpEventPlaybackStatusChanged(String address, byte songStatus);
	//2.播放歌曲改变
	void onAvrcpEventTrackChanged(String address, long trackId);
	//3.歌曲播放到末尾
	void onAvrcpEventTrackReachedEnd(String address);
	//4.歌曲播放到起始位置
	void onAvrcpEventTrackReachedStart(String address);
	//5.播放位置改变
	void onAvrcpEventPlaybackPosChanged(String address, long songPos);
	//6.电池容量改变
	void onAvrcpEventBatteryStatusChanged(String address, byte batStatus);
	//7.系统状态变化
	void onAvrcpEventSystemStatusChanged(String address, byte sysStatus);
	//8.播放设置改变
	void onAvrcpEventPlayerSettingChanged(String address, byte[] attrIds, byte[] attrValues);

	//------------------------------------- Avrcp扩展回调 ---------------------------------------
	//1.Metadata Transfer
	//1.1.用户选择播放
	void retAvrcpSelectedItemPlayed(String address);
	//1.2.接收Metadata所有成功/失败时都会进入的回调
	void retAvrcpMetadataReceivingAborted(String address, int metadataDataId);
	//1.3.(Media Item)获得In Sync Browsed Player时回调,这个返回值表示数据库展开后的目录个数以及数据库时间戳
	void retAvrcpBrowsedPlayerSet(String address, int itemCount, long dbTimeStamp);
	//1.4.(Media Item)获得浏览目录子Item时回调,这个返回值表示下一级目录的个数以及数据库时间戳
	void retAvrcpFolderItems(String address, int itemCount, long dbTimeStamp);
	//浏览目录路径改变
	void retAvrcpPathChanged(String address, long itemCount);
	//1.5.浏览目录的Item获取属性值
	void retAvrcpItemAttributes(String address, int[] mediaInfoAttrIds, String[] mediaInfoAttrValues);
	//1.6.(Media Item)获得In Sync Addressed Player时回调
	void retAvrcpAddressedPlayerSet(String address);
	//1.7.获取Now Playing目录下所有Item的信息
	void retAvrcpSearchResult(String address, int itemCount, long dbTimeStamp);
	//1.8.播放列表的歌曲文件插入到Now Playing目录下
	void retAvrcpNowPlayingAdded(String address);

	//2.Absolute Volume
	void retAvrcpAbsoluteVolumeSet(String address, byte volume);

	//3.字符集信息
	void retAvrcpDisplayableCharsetInformed(String address);
	/**
	 * Takes only the device address and carries no status value, unlike
	 * onAvrcpEventBatteryStatusChanged, which delivers a status byte.
	 */
	void retAvrcpBatteryStatusOfCtInformed(String address);
	/**
	 * The attribute text comes as raw bytes together with a separate charset byte, so it is not
	 * yet a String and has to be decoded with that charset before it can be shown; id tells which
	 * player-setting attribute the text belongs to.
	 */
	void retAvrcpPlayerSettingAttributeText(String address, int id, byte charset, byte[] text);
	/**
	 * Mirrors the attribute-text callback for setting values, again as undecoded bytes plus a
	 * charset byte.
	 */
	void retAvrcpPlayerSettingValueText(String address, int id, byte charset, byte[] text);

	//------------------------------------- Avrcp！！！额外！！！---------------------------------
	//1.歌曲播放或改变
	void retAvrcpUpdateSongStatus(String address, String title, String artist);
	//2.指令错误时回调
	void onAvrcpErrorResponse(String address, int status, int opcode, byte avrcpCmdId);
	//3.播放列表中的歌曲个数变化或Browsed Player(In Sync)中1级目录层或浏览深度改变
	void onAvrcpEventAvailablePlayerChanged(String address);
	//4.Now Playing Contents发生变化
	void onAvrcpEventNowPlayingContentChanged(String address);
	//5.设置Addressed Player改变
	void onAvrcpEventAddressedPlayerChanged(String address, int playerId, int deckUidCounter);
	//6.播放列表歌曲顺序改变
	void onAvrcpEventUidsChanged(String address, int deckUidCounter);
	//7.音量改变(Media Player Volume)
	void onAvrcpEventVolumeChanged(String address, byte bcVolume);
	//--------------------------------------------------------------------------------------

}
