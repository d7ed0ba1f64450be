// Stand-in for the maker's source manager client: hears an audio focus holder's gain and loss.
package com.vallanix.proxy.infrastructure.sourcemng.Interface;

public interface IVallanixAudioFocusChange {
    void onVallanixAudioOnGain();

    void onVallanixAudioOnLoss();

    void onVallanixAudioLossTransient();

    void onVallanixAudioLossTransientCanDuck();
}
