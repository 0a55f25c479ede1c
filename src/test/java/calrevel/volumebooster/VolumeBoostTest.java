/*
 * Robolectric tests of the volume sliders and the boost. Sliders are set and then released, and
 * the boost runs on the main looper with simulated time. The tests read stream volumes from
 * AudioManager, the preview players in GlobalVar, the vibrator, toasts, dialogs, and the boost1.vm
 * file whose content the rating dialog writes.
 */
package calrevel.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolumeBoostTest {
    /**
     * Stream order matches the slider order used in the boost test: media, system, notification,
     * phone and alarm.
     */
    static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
    MainActivity activity;
    AudioManager audio;

    @Before
    public void setUp() {
        activity = MainActivityTest.start();
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int type : types) {
            // Gives each ringtone type a default URI, so the ringtone previews have something to
            // load.
            RingtoneManager.setActualDefaultRingtoneUri(activity, type, Uri.parse("content://media/internal/audio/media/" + type));
        }
        // Every stream starts at 1, below its maximum, so a boost has something to raise.
        for (int stream : STREAMS) audio.setStreamVolume(stream, 1, 0);
    }

    void release(int id, int level) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(level);
        // The app acts on release, so the listener is called by hand after the progress change.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    void boost() {
        activity.findViewById(R.id.tab_boost).performClick();
        activity.findViewById(R.id.boost_iv).performClick();
        // Six simulated seconds let the staged boost messages and the final dialog all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void releasingSlidersSetsVolumesAndPreviews() {
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), ((SeekBar) activity.findViewById(R.id.sb_media)).getMax());
        release(R.id.sb_media, 9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(GlobalVar.mPlayer.isPlaying());
        MediaPlayer first = GlobalVar.mPlayer;
        release(R.id.sb_media, 8);
        // The earlier preview player is released once another slider release comes.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        release(R.id.sb_phone, 5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        // The phone slider drives STREAM_RING and previews the default ringtone instead of the
        // media player.
        assertFalse(GlobalVar.mPlayer.isPlaying());
        assertTrue(GlobalVar.defaultRingtone.isPlaying());
    }

    @Test
    public void levelZeroVibratesInsteadOfPlaying() {
        // At level 0 the alarm slider vibrates and leaves defaultRingtone null.
        release(R.id.sb_alarm, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNull(GlobalVar.defaultRingtone);
    }

    @Test
    public void boostRaisesEveryStreamAndMovesTheSliders() {
        List<String> lines = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.text_message)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Keeps each new text once and skips repeats of the last one, so the list records
                // distinct messages in order.
                if (lines.isEmpty() || !lines.get(lines.size() - 1).equals(s.toString())) lines.add(s.toString());
            }
        });
        boost();
        assertEquals(Arrays.asList("Analyzing Sound Channels...", "Boosting Notification Sounds...",
                "Boosting Ringtone Sounds...", "Boosting Multimedia Sounds...", "Boosting Phone Volume...",
                "Boosting System Sounds...", "Finalizing…", "Done!", ""), lines);
        // Slider ids in STREAMS order, pairing each stream with the slider that shows it.
        int[] sliders = {R.id.sb_media, R.id.sb_system, R.id.sb_notify, R.id.sb_phone, R.id.sb_alarm};
        for (int i = 0; i < STREAMS.length; i++) {
            int max = audio.getStreamMaxVolume(STREAMS[i]);
            assertEquals(max, audio.getStreamVolume(STREAMS[i]));
            assertEquals(max, ((SeekBar) activity.findViewById(sliders[i])).getProgress());
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterAsksAgainAndTheStarOpensTheStoreThenAdsShow() throws Exception {
        File file = new File(activity.getFilesDir(), "boost1.vm");
        boost();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btnlater).performClick();
        assertFalse(rating.isShowing());
        // A length of 0 covers both a missing and an empty file, and the next boost asks for a
        // rating again.
        assertEquals(0, file.length());

        // Music goes back below its maximum, so the next boost does not stop at the
        // already-at-maximum toast.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        boost();
        rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btnstar).performClick();
        // The star opens the store page of the app's own package and writes "1" to boost1.vm.
        assertEquals("market://details?id=calrevel.volumebooster",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("1", new String(Files.readAllBytes(file.toPath())));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        boost();
        // With "1" in the file, the third boost shows a dialog holding an ad view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.adView));
    }

    @Test
    public void alreadyAtMaximumToastsAndStartsNothing() {
        for (int stream : STREAMS) audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
        boost();
        assertEquals("This Device is already at maximum output!", ShadowToast.getTextOfLatestToast());
        // No boost runs, so no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkfileIsTrueOnlyForOneCharacter() throws Exception {
        FragSec sec = (FragSec) activity.frags[1];
        File file = new File(activity.getFilesDir(), "boost1.vm");
        // checkfile is true only for "1" here: a missing file, an empty one and two characters all
        // give false.
        assertFalse(sec.checkfile());
        new FileOutputStream(file).close();
        assertFalse(sec.checkfile());
        Files.write(file.toPath(), "1".getBytes());
        assertTrue(sec.checkfile());
        Files.write(file.toPath(), "12".getBytes());
        assertFalse(sec.checkfile());
    }
}
