// Stand-in for the maker's source manager client: the codes of a source request.
package com.vallanix.proxy.infrastructure.sourcemng.Beans;

public class AppConfigType {
    public enum SourceSwitch {
        APP_ON;

        public int getValue() {
            return ordinal();
        }
    }

    public enum SourceType {
        UI, UI_AUDIO;

        public int getValue() {
            return ordinal();
        }
    }
}
