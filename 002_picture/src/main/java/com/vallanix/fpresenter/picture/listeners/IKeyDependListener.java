/*
 * Single-method callback that passes a key event along with its media source ID, key type and key
 * state.
 */
package com.vallanix.fpresenter.picture.listeners;

import com.vallanix.commontools.KeyConstantsDef;
import com.vallanix.commontools.SourceConstantsDef;

public interface IKeyDependListener {
    void onKeyCall(SourceConstantsDef.MEDIA_SOURCE_ID id, KeyConstantsDef.KeyType keyType, KeyConstantsDef.KeyState keyState);
}
