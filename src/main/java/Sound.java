import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class Sound {

    static boolean enabled;
    private static Player player;

    static void play(String path) {
        try {
            // Only one player is kept; the old one is closed before the next tune starts.
            // Sound.enabled is not checked here.
            if (player != null) {
                player.close();
            }
            player = Manager.createPlayer(Sound.class.getResourceAsStream(path), "audio/midi");
            player.start();
        } catch (Exception ex) {
            // no sound on this device: the game goes on silent
        }
    }
}
