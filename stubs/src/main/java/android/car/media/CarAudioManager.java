// Stand-in for the automotive CarAudioManager with the mic-focus members that android-all's copy
// lacks. Off an automotive device the car service is never reached, so nothing here runs.
package android.car.media;

public class CarAudioManager {
    public interface OnMicFocusChangeListener {
        void onMicFocusChange(int value);
    }

    public int requestMicFocus(OnMicFocusChangeListener listener, int micType) {
        throw new UnsupportedOperationException("no car service");
    }

    public int abandonMicFocus(OnMicFocusChangeListener listener) {
        throw new UnsupportedOperationException("no car service");
    }
}
