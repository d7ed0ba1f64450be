/*
 * Receives key events as a key type paired with its state.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

import com.vallanix.commontools.KeyConstantsDef;

/**
 * 接收到按键事件接口
 */
public interface IKeyListener {
	
	void onKeyCall(KeyConstantsDef.KeyType keyType, KeyConstantsDef.KeyState state);
}
