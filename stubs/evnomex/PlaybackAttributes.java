// Stand-in for media3's audio attributes, as DispatchReceiver's mode 7 passes them; compile-only.
package evnomex;

public class PlaybackAttributes {
}
