package com.vallanix.fpresenter.bluetooth.listeners;

import com.vallanix.common.bluetooth.bean.HfpErrorInfo;
import com.vallanix.common.bluetooth.bean.HfpPhoneNumberInfo;
import com.vallanix.common.bluetooth.bean.HfpStatusInfo;

import java.util.List;

/**
 * HFP callbacks for the connected phone. Call, mute and download changes carry both the current
 * and the previous state, so a transition can be read from one call without keeping earlier state.
 */
public interface IBluetoothHfpCallbackListener {
	
	//-------------------------------------- State回调 --------------------------------------
	//HFP State Changed
	void onHfpStateChanged(String address, int state, int causeCode);
	/**
	 * SCO is the voice audio link and has its own state apart from the HFP control connection, so
	 * HFP can be connected while call audio stays on the phone.
	 */
	void onHfpScoStateChanged(String address, int state, int causeCode);
	//------------------------------------------------------------------------------------
	
	
	
	//-------------------------------------- 操作回调 --------------------------------------
	//HFP Error Response
	void onHfpErrorResponse(String address, HfpErrorInfo errorInfo);
	//HFP响应(Handset Status)一般是请求车机本机信息(当前连接的手机信息)回调
	//returns all Information by once.
	/**
	 * @param address 蓝牙地址
	 * @param statusInfo the bean what has below attributes. <br>
	 * <ol>
	 * <li>signalStrength 			- int			</li>
	 * <li>signalMax 				- int			</li>
	 * <li>signalMin 				- int			</li>
	 * <li>signalFlag 				- int			</li>
	 * <li>roamStatus 				- boolean		</li>
	 * <li>roamMax 					- int			</li>
	 * <li>roamMin 					- int			</li>
	 * <li>roamFlag 				- int			</li>
	 * <li>batteryCapacity 			- int			</li>
	 * <li>batteryMax 				- int			</li>
	 * <li>batteryMin 				- int			</li>
	 * <li>batteryFlag 				- int			</li>
	 * <li>subscriberNumberString 	- String		</li>
	 * <li>subscriberNumberType 	- int			</li>
	 * <li>subscriberNumberService 	- int			</li>
	 * <li>subscriberNumberFlag 	- int			</li>
	 * </ol>
	 */
	void retHfpRemoteDeviceInfo(String address, HfpStatusInfo statusInfo);

	//bean中0-4表示remote device的系统化联系人,bean中5-9表示手机中SIM卡中的联系人
	//这些联系人只包含存在联系号码(包括任意号码)的人信息
	void onHfpRemoteDevicePhoneNumberChanged(String address, List<HfpPhoneNumberInfo> phoneNumInfo);

	//响应(Networks Operator Name)
	/**
	 * @param address
	 * @param operatorName 运营商名
	 * @param operatorMode Network Selection Mode
	 * <li>Automatic mode							0</li>
	 * <li>Manual mode								1</li>
	 * <li>Manual, then, after failure, automatic	4</li>
	 * @param operatorCode 移动国家代码(Mobile Country Code, MCC)，移动/网络代码(Mobile/Network Code, MNC)，PLMN级别信息(Network：PLMN Name)
	 */
	void retHfpRemoteDeviceNetworkOperator(String address, String operatorName, int operatorMode, String operatorCode);

	//响应(Subscriber Number)
	/**
	 * @param address
	 * @param number 用户号码
	 * @param numType 号码类型，可能为139、129、161、145
	 * @param service 
	 * <li>voice = 4</li>
	 * <li>fax   = 5</li>
	 */
	void retHfpRemoteDeviceSubscriberNumber(String address, String number, int numType, int service);

	//下面四个网络状态对象都表示当前车机连接的手机的信息状态
	//网络服务状态(Service Status)
	void onHfpRemoteDeviceServiceStatusChanged(String address, boolean serviceStatus);
	//漫游状态
	void onHfpRemoteDeviceRoamStatusChanged(String address, boolean roamFlag);
	//电池电量
	void onHfpRemoteDeviceBatteryStatusChanged(String address, int batteryValue, int max, int min, int flag);
	//网络信号质量
	void onHfpRemoteDeviceSignalStatusChanged(String address, int signalValue, int max, int min, int flag);

	//Phonebook下载状态回调
	void onHfpAtDownloadPhonebookStateChanged(String address, int curState, int prevState);
	//短信下载
	void onHfpAtDownloadSMSStateChanged(String address, int curState);
	//UI显示
	void onHfpIncomingCallNumber(String address, String InCallNumber);
	/**
	 * Outgoing number for display, the counterpart of onHfpIncomingCallNumber.
	 */
	void onHfpOutgoingCallNumber(String address, String OutCallNumber);
	//音量Control
	void onHfpSpeakerVolumeChanged(String address, String CurSpkVolume, String MaxSpkVolume);
	/**
	 * Volumes arrive as strings, not ints; parse both current and max before computing a level,
	 * for example "9" of "15" is 60 percent.
	 */
	void onHfpMicVolumeChanged(String address, String CurMicVolume, String MaxMicVolume);
	//Query Name
	void retPbapQueryName(String address, String name, String phoneNumber, boolean isFound);
	//活动号码
	void onHfpActiveNumberChanged(String address, String ActiveNumber, String activeNumberType);
	//语音助手状态
	void onHfpVoiceControlStateChanged(String address, boolean state);
	//------------------------------------------------------------------------------------
	
	
	
	//------------------------------------- Call操作回调 -----------------------------------
	//Call State Changed
	void onHfpCallStateChanged(String address, int curState, int prevState);
	//call state 2
	void onHfpCallStateChanged2(String address, int curState, int prevState);
	//Mute
	void onHfpMuteStateChanged(String address, int curState, int prevState);
	//Microphone Selection
	void onHfpMicSelectionChanged(String address, int curSelection, int prevSelection);
	//通话时间增加
	void onHfpCallingTimeChanged(String address);
	//------------------------------------------------------------------------------------
	
}
