// Stand-in for the maker's common tools: the media source ids the presenters name.
package com.vallanix.commontools;

public class SourceConstantsDef {
    public enum MEDIA_SOURCE_ID {
        BTAUDIO, BTPHONE, BTUIPHONE, PHOTO, SETTINGS
    }
}
