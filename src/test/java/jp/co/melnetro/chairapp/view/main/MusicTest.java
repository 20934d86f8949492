/*
 * Tests the music tab with the media session classes replaced by simulated shadows. The music
 * service is registered so the app can bind to it, the list must show the server's two tracks, and
 * each track is played through playFromList. That helper opens the track's detail activity,
 * presses its footer and accepts the download dialog. It returns the detail screen's playback view
 * model, whose state, metadata and icon the test checks. Between tracks the first detail activity
 * is backed out of and destroyed, and on the second track the same footer toggles pause and play.
 */
package jp.co.melnetro.chairapp.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.annotation.Config;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.course2.PlaybackViewModel;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.service.music.MusicService;
import stubs.media.SimulatedMediaSessions;
import stubs.service.ServiceHost;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

/** The music tab lists the server's musics; two tracks are downloaded and played one after the other. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimulatedMediaSessions.Session.class, SimulatedMediaSessions.Controller.class, SimulatedMediaSessions.Controls.class})
public class MusicTest extends JobTest {

    @Test
    public void theMusicTabListsTheServersMusicsAndPlaysTwoTracks() throws Exception {
        // Registered before the main activity opens, so a bind for the media browser service
        // interface resolves to MusicService.
        ServiceHost.register(app, MusicService.class, MediaBrowserServiceCompat.SERVICE_INTERFACE);
        MainActivity main = openMain();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.musicFragment);
        run(2000);
        MusicFragment music = (MusicFragment) screen(main, R.id.fragment_music_nav_host);
        ListView list = find(music.getView(), ListView.class);
        // The server's catalogue has two musics, named by the check below.
        assertEquals(2, list.getAdapter().getCount());
        String shown = texts(list);
        assertTrue(shown, shown.contains("Forest") && shown.contains("Waves"));

        // A track: its detail screen, play, the download asked for and accepted; it plays.
        PlaybackViewModel player = playFromList(list, 0);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.playbackState);
        assertEquals("Forest", player.mediaController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // Back to the list: the detail screen closes; then the second track.
        opened.get(opened.size() - 1).get().onBackPressed();
        opened.get(opened.size() - 1).pause().stop().destroy();
        run(1000);
        player = playFromList(list, 1);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.playbackState);
        assertEquals("Waves", player.mediaController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // playIcon holds the pause drawable while playing and the play drawable while paused, as
        // the toggle checks below also require.
        assertEquals(R.drawable.ic_music_pause, (int) player.playIcon.get());

        // The same button pauses and plays again.
        DetailMusicFragment waves = (DetailMusicFragment) screen((HostActivity) opened.get(opened.size() - 1).get(), R.id.fragment_nav_host);
        // On a track that is already playing, the footer toggles between pause and play. Here the
        // media controller's own playback state is read, not the view model's field.
        waves.binding.footerLayout.performClick();
        run(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, player.mediaController.getPlaybackState().getState());
        assertEquals(R.drawable.ic_music_play, (int) player.playIcon.get());
        waves.binding.footerLayout.performClick();
        run(1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.mediaController.getPlaybackState().getState());
        assertEquals(R.drawable.ic_music_pause, (int) player.playIcon.get());
    }

    private PlaybackViewModel playFromList(ListView list, int position) throws ClassNotFoundException {
        // Clicks the row as a tap would, passing the position as both the position and the item
        // id.
        list.performItemClick(list.getChildAt(position), position, position);
        run(1000);
        HostActivity detail = (HostActivity) openNext();
        DetailMusicFragment track = (DetailMusicFragment) screen(detail, R.id.fragment_nav_host);
        track.binding.footerLayout.performClick();
        run(500);
        // The footer click raised a download dialog. Accepting it lets the download run, and the
        // three seconds after it give playback time to start.
        MainScreenTest.button(dialog(detail), DialogInterface.BUTTON_POSITIVE);
        run(3000);
        // Returns the view model bound to the detail screen, so the caller reads the same object
        // the screen updates.
        return track.binding.viewModel;
    }
}
