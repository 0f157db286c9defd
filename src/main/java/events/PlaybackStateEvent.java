/*
 * Carries a boxed playback flag, which can therefore be null.
 */
package events;

public class PlaybackStateEvent {
    public Boolean playbackState;
}
