// Stand-in for the maker's common tools: key types and key states handed to key listeners.
package com.vallanix.commontools;

public class KeyConstantsDef {
    public enum KeyType {
        NEXT, PREV
    }

    public enum KeyState {
        PRESS_UP
    }
}
