/*
 * Hooks Robolectric's ShadowMediaPlayer so that every media player created after record returns is
 * collected into the returned list, and every data source reports a one-minute length. Both hooks
 * are static, so call record before the code that creates the players; players made earlier are
 * not in the list.
 */
package unnamed;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound players that the app creates from now on, each given a minute of sound to play.
 */
public class TestSounds {

    public static List<ShadowMediaPlayer> record() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every source gets this info, 60000 ms long with a preparation delay of 0, so
                // setDataSource succeeds for any path or URI.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                // The listener adds to the same list that record returned, so players created
                // later still appear in the caller's list.
                players.add(shadow);
            }
        });
        return players;
    }
}
