/*
 * Delivers the previous and next media buttons to registered key listeners for the photo source.
 * Registering a key listener activates a static MediaSession with this class's callback. The
 * callback forwards NEXT and PREVIOUS key releases as onKeyCall(PHOTO, NEXT or PREV, PRESS_UP),
 * and only while the source action reports photo as the running source. unRegisterMediaButtonEvent
 * releases the session and player and leaves a fresh inactive session in place. The
 * service-connection methods keep a listener set but do no connecting.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.vallanix.commontools.KeyConstantsDef;
import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.picture.PictureFPContainer;
import com.vallanix.fpresenter.picture.interfaces.IKeyAction;
import com.vallanix.fpresenter.picture.listeners.IKeyDependListener;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

import java.util.HashSet;
import java.util.Set;

public class KeyActionDependImpl implements IKeyAction {
    private static final String TAG = "Photo" + KeyActionDependImpl.class.getSimpleName();
    /**
     * Every listener here receives each forwarded key; duplicates collapse because it is a set.
     */
    private Set<IKeyDependListener> mIKeyDependListeners = new HashSet<>();
    private Set<IVallanixServiceConnectionListener> mVallanixServiceConnectionListeners = new HashSet<>();
    private Context mContext;
    /**
     * Static, so it outlives this object and is shared by every instance; getMediaSession creates
     * it only when it is null.
     */
    private static MediaSession mMediaSession;
    private MediaSessionCallback mMediaSessionCallback = new MediaSessionCallback();
    /**
     * Playing state at position 0 and speed 1.0, applied last in setMediaButtonEvent.
     */
    private PlaybackState mPlaybackState = new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1.0f).build();
    private MediaPlayer mMediaPlayer;
    /**
     * Only these two key codes are forwarded; all other media keys are dropped.
     */
    private static final int KEY_NEXT = KeyEvent.KEYCODE_MEDIA_NEXT;
    private static final int KEY_PREV = KeyEvent.KEYCODE_MEDIA_PREVIOUS;

    /**
     * 自定义一个本地mediaSessionCallback来监听按钮事件
     */
    private final class MediaSessionCallback extends MediaSession.Callback {
        /**
         * Forwards only ACTION_MEDIA_BUTTON intents that carry a KeyEvent; anything else falls
         * through to the return.
         */
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            Trace.i(TAG, "onMediaButtonEvent: ");
            String intentAction = mediaButtonIntent.getAction();
            Trace.i(TAG, "onMediaButtonEvent: onReceive:" + intentAction);
            if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (null != keyEvent) {
                    Trace.d(TAG, "onMediaButtonEvent() action = [" + keyEvent.getAction() + "], keycode = [" + keyEvent.getKeyCode() + "]");
                    // The running-source check below goes through getInstance(mContext), which
                    // builds a new container if the old one was released.
                    final int action = keyEvent.getAction();
                    final int keyCode = keyEvent.getKeyCode();
                    // Only key releases fire, matching the PRESS_UP state passed to listeners.
                    if (PictureFPContainer.getInstance(mContext).getISourceAction().isCurrentRunningSource() && KeyEvent.ACTION_UP == action) {
                        // Example: a NEXT release while photo is the running source calls
                        // onKeyCall(PHOTO, NEXT, PRESS_UP) on every listener. A NEXT press-down,
                        // or any other key code, calls nothing.
                        if (keyCode == KEY_NEXT) {
                            for (IKeyDependListener listener : mIKeyDependListeners) {
                                Trace.d(TAG, "onMediaButtonEvent() onKeyCall  next ");
                                listener.onKeyCall(SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO, KeyConstantsDef.KeyType.NEXT, KeyConstantsDef.KeyState.PRESS_UP);
                            }
                        } else if (keyCode == KEY_PREV) {
                            for (IKeyDependListener listener : mIKeyDependListeners) {
                                Trace.d(TAG, "onMediaButtonEvent() onKeyCall  prev ");
                                listener.onKeyCall(SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO, KeyConstantsDef.KeyType.PREV, KeyConstantsDef.KeyState.PRESS_UP);
                            }
                        }
                    }
                }
            }
            // Returns true for every intent, including keys that were not forwarded, so the
            // session reports each one as handled.
            return true;
        }
    }

    public KeyActionDependImpl(Context context) {
        Trace.i(TAG, "KeyActionDependImpl: init context: " + context);
        mContext = context;
    }

    /**
     * The context argument is used only when the session must be created; an existing session is
     * returned as is.
     */
    public MediaSession getMediaSession(Context context) {
        if (mMediaSession == null) {
            mMediaSession = new MediaSession(context, "usb_photo");
        }
        if (null == mMediaPlayer) {
            // The player is created once and kept until unRegisterMediaButtonEvent stops and
            // releases it; an exception from start() is only logged.
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.start();
                Trace.i(TAG, "getMediaSession: mMediaPlayer start");
            } catch (Exception e) {
                Trace.i(TAG, "getMediaSession: Exception");
                e.printStackTrace();
            }
        }
        return mMediaSession;
    }

    /**
     * Called on every key-listener registration, so it reapplies flags, states and the callback to
     * the same session each time.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setMediaButtonEvent(MediaSession.Callback mMediaSessionCallback) {
        Log.d(TAG, " setMediaButtonEvent() MediaSession");
        mMediaSession = getMediaSession(mContext);
        // Asks for media buttons and transport controls to be routed to this session.
        mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Advertises pause, play, play-pause and skip next/previous actions.
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(
                PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS);
        mMediaSession.setPlaybackState(stateBuilder.build());
        mMediaSession.setCallback(mMediaSessionCallback);
        mMediaSession.setActive(true);
        // The last playback state set wins, so the session ends up in the playing state from
        // mPlaybackState.
        mMediaSession.setPlaybackState(mPlaybackState);
    }

    /**
     * The only place the session and player are released; removing key listeners does not call it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void unRegisterMediaButtonEvent() {
        Log.d(TAG, "-- unRegister MediaSession MediaButtonEvent--");
        if (null != mMediaSession) {
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The new session has no callback and is inactive; the next setMediaButtonEvent reuses it
        // instead of creating one.
        mMediaSession = new MediaSession(mContext, "usb_photo");
    }

    /**
     * Applies the same filtering as MediaSessionCallback, but resolves the container with the
     * context passed to onReceive.
     */
    private BroadcastReceiver mDynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Trace.d("FP:Receive:" + TAG, "onReceive:" + intentAction);

            if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (null != keyEvent) {
                    Trace.d(TAG, "onReceive() action = [" + keyEvent.getAction() + "], keycode = [" + keyEvent.getKeyCode() + "]");
                    final int action = keyEvent.getAction();
                    final int keyCode = keyEvent.getKeyCode();
                    // Same condition as the session callback: photo must be the running source and
                    // the key must be released.
                    if (PictureFPContainer.getInstance(context).getISourceAction().isCurrentRunningSource() && KeyEvent.ACTION_UP == action) {
                        if (keyCode == KEY_NEXT) {
                            for (IKeyDependListener listener : mIKeyDependListeners) {
                                Trace.d(TAG, "onReceive() onKeyCall  next ");

                                listener.onKeyCall(SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO, KeyConstantsDef.KeyType.NEXT, KeyConstantsDef.KeyState.PRESS_UP);
                            }
                        } else if (keyCode == KEY_PREV) {
                            for (IKeyDependListener listener : mIKeyDependListeners) {
                                Trace.d(TAG, "onReceive() onKeyCall  prev ");
                                listener.onKeyCall(SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO, KeyConstantsDef.KeyType.PREV, KeyConstantsDef.KeyState.PRESS_UP);
                            }
                        }

                    }
                }
            }
        }
    };


    public void bindService() {

    }

    public void connectServiceUseServiceManager() {

    }

    /**
     * Reports connected without tracking any service, while isAlive reports false.
     */
    public boolean isConnected() {
        return true;
    }

    public boolean isAlive() {
        return false;
    }

    /**
     * Stores non-null listeners in a set, ignores null, and returns true either way.
     */
    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        Trace.i(TAG, "registerServiceConnectionListener() called with: listener = [" + listener + "]");
        if (null != listener) {
            mVallanixServiceConnectionListeners.add(listener);
        }
        return true;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        Trace.i(TAG, "unregisterServiceConnectionListener() called with: listener = [" + listener + "]");

        if (null != listener) {
            mVallanixServiceConnectionListeners.remove(listener);
        }
        return true;
    }

    /**
     * Null is ignored. Each non-null registration, even a duplicate, re-runs setMediaButtonEvent
     * and so re-activates the session.
     */
    @Override
    public void registerKeyDepandListener(IKeyDependListener listener) {
        Trace.i(TAG, "registerKeyDependListener() called with: listener = [" + listener + "]");
        if (null != listener) {
            mIKeyDependListeners.add(listener);
            setMediaButtonEvent(mMediaSessionCallback);
        }
    }

    /**
     * Only drops the listener; the session stays active with its callback until
     * unRegisterMediaButtonEvent is called.
     */
    @Override
    public void unRegisterKeyDepandListener(IKeyDependListener listener) {
        Trace.i(TAG, "unRegisterKeyDependListener() called with: listener = [" + listener + "]");
        if (null != listener) {
            mIKeyDependListeners.remove(listener);
        }
    }
}
