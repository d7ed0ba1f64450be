package com.vallanix.fpresenter.picture.listeners;

/**
 * Speech commands take no arguments and return nothing, so no result goes back.
 */
public interface ISpeechListener {

    void pause();//暂停

    void play();//播放

    void next();//下一首

    void prev();//上一首
}
