/*
 * Shows one slider for each of the media, system, notification, ring and alarm streams and keeps
 * each slider in step with the device volume. When the view is built, processfirst finds the
 * sliders, getCurrentVolume reads each stream's current and maximum level from AudioManager, and
 * setSeekValue shows them. Dragging a slider only records the level in an nVolume field. Lifting
 * the finger writes that level to the stream, stops any preview still held in var, then vibrates
 * at zero or plays a sample sound. A handler poll started from processfirst watches var.isBoosted
 * and pushes every slider to level 15.
 */
package calrevel.volumebooster;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class FragFirst extends Fragment {
    /**
     * Builds the fragment with no arguments bundle; nothing is read from getArguments, so all
     * state comes from the device once the view is created.
     */
    public static FragFirst newInstance() {
        FragFirst fragment = new FragFirst();
        return fragment;
    }

    @Override
    public void onResume() {
        Log.i("Onresume", "Onresume");
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // Without this the runnable, which reposts itself, would keep firing and setting slider
        // progress after the fragment is destroyed.
        handler.removeCallbacks(serviceRunnable);
        super.onDestroy();
    }
    public FragFirst() {
        // Required empty public constructor
    }
/**
 * Holds the stream maxima, the boost flag and the preview player and ringtone, so a release on any
 * slider can stop a sound started by another slider.
 */
GlobalVar var = new GlobalVar();
  /**
   * Created with no Looper argument, so it posts to the thread that builds the fragment; the poll
   * sets slider progress, which has to happen on the UI thread.
   */
  Handler handler = new Handler();
  // Polls for a pending boost and moves every slider to 15 when one is seen
  Runnable serviceRunnable = new Runnable() {
      public void run() {
          if (var.isBoosted) {
              // SeekBar clamps each value to that slider's max, so a slider whose max is 7 shows
              // 7. Only the sliders move here; no stream volume changes until a slider is
              // released.
              nVolumeSys = 15;
              nVolumeRing = 15;
              nVolumeNoti = 15;
              nVolumeMedia = 15;
              nVolumeAlarm = 15;
              setSeekValue();
              // Cleared after handling so one request moves the sliders once rather than on every
              // 200 ms tick.
              var.isBoosted = false;
          }
          // The runnable reposts itself every 200 ms, so polling keeps going until onDestroy
          // removes it.
          handler.postDelayed(this, 200);
      }
  };

    /**
     * Must run after processfirst has found the sliders, since it sets their max. Each slider's
     * range becomes 0 to its stream's maximum, so a progress value is a raw stream index that
     * setStreamVolume takes unchanged.
     */
    public void getCurrentVolume() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        nVolumeAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        nVolumeMedia = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        nVolumeRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        nVolumeSys = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        nVolumeNoti = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        var.nAlarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        var.nMediaMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        var.nRingMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        var.nSysMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        var.nNotiMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        // The max is set before setSeekValue applies progress, so each level is placed on the
        // stream's real range rather than the slider's default one.
        sbAlarm.setMax(var.nAlarmMax);
        sbMedia.setMax(var.nMediaMax);
        sbSys.setMax(var.nSysMax);
        sbNoti.setMax(var.nNotiMax);
        sbPhone.setMax(var.nRingMax);
      }

    /**
     * Latest level for each stream, from the initial read, a drag or a boost; the release handlers
     * send these values to AudioManager.
     */
    int nVolumeAlarm,nVolumeMedia,nVolumeRing,nVolumeSys,nVolumeNoti;
    SeekBar sbMedia,sbSys,sbNoti,sbPhone,sbAlarm;
    /**
     * Assigned in processfirst and used by the release handlers of every slider except the phone
     * one, which fetches its own.
     */
    AudioManager audioManager;
    Uri defaultRingtoneUri;
    private MediaPlayer mpintro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Only moves the sliders; once listeners are attached, each changed value also reaches
     * onProgressChanged, which copies it back into the matching field.
     */
    public void setSeekValue() {
        sbMedia.setProgress(nVolumeMedia);
        sbSys.setProgress(nVolumeSys);
        sbNoti.setProgress(nVolumeNoti);
        sbPhone.setProgress(nVolumeRing);
        sbAlarm.setProgress(nVolumeAlarm);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_frag_first, container, false);
        // Sliders are wired before the view is returned, so they already show the device levels
        // when first drawn.
        processfirst(rootView);
        return rootView;
    }
    public void processfirst(View v) {
        sbMedia = v.findViewById(R.id.sb_media);
        sbSys = v.findViewById(R.id.sb_system);
        sbNoti = v.findViewById(R.id.sb_notify);
        sbPhone = v.findViewById(R.id.sb_phone);
        sbAlarm = v.findViewById(R.id.sb_alarm);
        // Needs the sliders found above, and must run before setSeekValue, which shows the values
        // it reads.
        getCurrentVolume();
        setSeekValue();
        // The first poll runs 1 s after the view is built, once the sliders have their initial
        // values; the poll of an earlier view is removed first, so only one runs.
        handler.removeCallbacks(serviceRunnable);
        handler.postDelayed(serviceRunnable, 1000);
        Log.i("First","First");
        Log.i("VOlume", "Sys:" + nVolumeSys + "Media:" + nVolumeMedia + "Noti:" + nVolumeNoti + "Ring:" + nVolumeRing + "Alarm:" + nVolumeAlarm);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // All five listeners follow one pattern: onProgressChanged keeps the latest level and
        // onStopTrackingTouch applies it, so the stream volume is written once per gesture rather
        // than on every step of a drag.
        sbMedia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Whatever preview an earlier release started, on any slider, is stopped first so
                // a new sample does not play over it.
                if (var.defaultRingtone != null) {
                    var.defaultRingtone.stop();
                }
                if (var.mPlayer != null) {
                    var.mPlayer.stop();
                }
                 // Flags 0 means no system volume panel and no sound from the change itself, so
                 // the preview below is the only feedback.
                 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolumeMedia, 0);
                // At level 0 there is nothing to hear, so a 500 ms vibration confirms the release
                // instead.
                if(nVolumeMedia==0)
                {
                    Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vi.vibrate(500);
                }
                if (nVolumeMedia > 0) {
                    // The media preview plays the bundled congrats clip from raw resources, not
                    // the ringtone looked up just before.
                    defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_ALL);
                    // A new player is created on each release. The old one, stopped above, is
                    // released, so var.mPlayer always points at the latest clip.
                    if (var.mPlayer != null) var.mPlayer.release();
                    var.mPlayer = MediaPlayer.create(getContext(), R.raw.congrats);
                    var.mPlayer.start();
                }
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for user drags and for setProgress calls from setSeekValue; it only stores
                // the value.
                nVolumeMedia = i;
            }
        });
        sbSys.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (var.defaultRingtone != null) {
                    var.defaultRingtone.stop();
                }
                if (var.mPlayer != null) {
                    var.mPlayer.stop();
                }
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, nVolumeSys, 0);
                if(nVolumeSys==0)
                {
                    Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vi.vibrate(500);
                }
                else
                {
                    // The system slider previews with the default ringtone, kept in
                    // var.defaultRingtone so the next release on any slider can stop it.
                    defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    var.defaultRingtone = RingtoneManager.getRingtone(getActivity(), defaultRingtoneUri);
                    var.defaultRingtone.play();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Keeps the dragged level until release, when it is written to the system stream.
                nVolumeSys = i;
            }
        });
        sbNoti.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (var.defaultRingtone != null) {
                    var.defaultRingtone.stop();
                }
                if (var.mPlayer != null) {
                    var.mPlayer.stop();
                }
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, nVolumeNoti, 0);
                if(nVolumeNoti==0)
                {
                    Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vi.vibrate(500);
                }
                else
                {
                    // Notification releases preview with the default notification sound.
                    defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
                    var.defaultRingtone = RingtoneManager.getRingtone(getActivity(), defaultRingtoneUri);
                    var.defaultRingtone.play();
                    }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stored for the notification release handler.
                nVolumeNoti = i;
            }
        });
        sbPhone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (var.defaultRingtone != null) {
                    var.defaultRingtone.stop();
                }
                if (var.mPlayer != null) {
                    var.mPlayer.stop();
                }
                // This handler uses a local AudioManager instead of the field set in processfirst.
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, nVolumeRing, 0);
                if (nVolumeRing == 0) {
                    Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vi.vibrate(500);
                } else {
                    // The ring slider previews with the same default ringtone type as the system
                    // slider.
                    defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    var.defaultRingtone = RingtoneManager.getRingtone(getActivity(), defaultRingtoneUri);
                    var.defaultRingtone.play();
                }
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stored for the ring release handler.
                nVolumeRing = i;
            }
        });
        sbAlarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (var.defaultRingtone != null) {
                    var.defaultRingtone.stop();
                }
                if (var.mPlayer != null) {
                    var.mPlayer.stop();
                }
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, nVolumeAlarm, 0);
                if(nVolumeAlarm==0)
                {
                    Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vi.vibrate(500);
                }
                else
                {defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_ALARM);
                // Alarm releases preview with the default alarm sound, stored in var like the
                // other previews.
                var.defaultRingtone = RingtoneManager.getRingtone(getActivity(), defaultRingtoneUri);
                var.defaultRingtone.play();
                }
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stored for the alarm release handler.
                nVolumeAlarm = i;
            }
        });
    }
}
