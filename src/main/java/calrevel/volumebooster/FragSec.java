/*
 * Runs the boost screen: a tap on the boost button starts a 20 ms animation loop that spins a
 * light image, speeds it up, slows it down and shows a phase message for each speed band, unless
 * every stream is already at the target volumes. During the slowdown the loop sets the alarm,
 * media, ring, system and notification streams to the values held in var. When the speed drops
 * below 2, the loop plays a sound and shows either an ad dialog or a rating prompt. checkfile
 * chooses between them from what the prompt's buttons wrote to a private file. The click handler
 * and the loop share isClicked and speed.
 */
package calrevel.volumebooster;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FragSec extends Fragment {
    RelativeLayout btnLayer;
    TextView txMessage;
    Animation anZoomin;
    Animation anZoomout;
    public AdView mAdView;
    ImageView img;

    /**
     * Set by a tap and cleared by the loop once speed passes 150; true means the loop is
     * accelerating.
     */
    boolean isClicked = false;
    /**
     * Degrees added to the image rotation per tick. At rest it stays at 2, so the light keeps
     * turning slowly; it rises by 3 per tick while accelerating and falls by 2.1 while
     * decelerating.
     */
    float speed = 2f;
    GlobalVar var = new GlobalVar();
    /**
     * Lets onCreate post the loop only the first time it runs for this instance.
     */
    boolean isStarting = true;
    /**
     * Stream volumes read on each tap and compared with the targets in var.
     */
    int nVolumeAlarm ;
    int nVolumeMedia ;
    int nVolumeRing ;
    int nVolumeSys;
    int nVolumeNoti;
    AudioManager audioManager;
    /**
     * Phase messages picked by speed band: indices 0 to 3 while speeding up and 4 to 7 while
     * slowing down; index 7 is shown while the volumes are being written.
     */
    String [] strNoti = {"Analyzing Sound Channels...","Boosting Notification Sounds...","Boosting Ringtone Sounds...","Boosting Multimedia Sounds...","Boosting Phone Volume...","Boosting System Sounds...","Finalizing…","Done!"};
    public static FragSec newInstance() {
        FragSec fragment = new FragSec();
        return fragment;
    }

    public FragSec() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isStarting) {
            handler.postDelayed(serviceRunnable, 0);
            isStarting = false;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick ends the self-reposting loop; otherwise ticks would keep
        // running against the fragment's views and activity after destruction.
        handler.removeCallbacks(serviceRunnable);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_sec, container, false);

        // Gets the ad view defined in the layout.
        mAdView = view.findViewById(R.id.ad_view);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        processsec(view);
        return view;
    }

    /**
     * Looks up the views the loop writes to on every tick (img, txMessage, btnLayer) and installs
     * the tap handler; it must run after inflation.
     */
    public void processsec(View view){
        Log.i("Second","Second");
        img = view.findViewById(R.id.boost_light_iv);
        Button btn = view.findViewById(R.id.boost_iv);
        txMessage = view.findViewById(R.id.text_message);
        btnLayer = view.findViewById(R.id.btn) ;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

                nVolumeAlarm = am.getStreamVolume(AudioManager.STREAM_ALARM);
                nVolumeMedia = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                nVolumeRing = am.getStreamVolume(AudioManager.STREAM_RING);
                nVolumeSys = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
                nVolumeNoti = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                // The targets come from var, the same values doVolumeBoost writes. If all five
                // streams already match them, the tap is refused and no animation starts; with
                // media one step below its target the check fails and the boost runs.
                if(nVolumeAlarm == var.nAlarmMax && nVolumeMedia == var.nMediaMax && nVolumeNoti == var.nNotiMax &&
                     nVolumeRing == var.nRingMax && nVolumeSys == var.nSysMax){
                    Toast.makeText(getActivity().getApplicationContext(),"This Device is already at maximum output!",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(isClicked){
                    return;
                }
                else{
                    isClicked = true;
                    // anZoomout stays null until the first tap, and the loop only starts it during
                    // a slowdown, which always follows a tap.
                    anZoomin = AnimationUtils.loadAnimation(getContext(),R.anim.zoomin);
                    anZoomout = AnimationUtils.loadAnimation(getContext(),R.anim.zoomout);
                    btnLayer.startAnimation(anZoomin);
                }

            }
        });


    }

    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    int nTime = 0;
    /**
     * One animation tick. From rest, a tap makes speed go 5, 8, … and after 50 ticks it reaches
     * 152. That clears isClicked and drops it to 149.9 in the same tick. Speed then falls by 2.1
     * per tick until, about 70 ticks later, it goes from 2.9 to 0.8 and the completion branch
     * runs.
     */
    Runnable serviceRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            if(isClicked){
                speed += 3;
            }
            // This cap is what turns acceleration into deceleration; the click handler never
            // clears isClicked itself.
            if(speed > 150){
                isClicked = false;
            }
            // At rest speed is exactly 2, so this does not fire and the idle rotation stays
            // constant.
            if(!isClicked && speed > 2){
                speed -= 2.1;
            }
            if (speed < 2) {
                Log.i("Play","Play");
                var.isBoosted = true;

                // A one-character file means the rating button was used, so an ad dialog replaces
                // the prompt; a missing or empty file brings the prompt back.
                if(checkfile()){
                    Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.admobmsg);
                    NativeExpressAdView adView = dialog.findViewById(R.id.adView);
                    AdRequest request = new AdRequest.Builder()
                                                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                                        .build();
                    Log.i("Adload","Adload");
                    adView.loadAd(request);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    dialog.show();
                }
                else{
                    final Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.boostmsg);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The prompt closes only through its two buttons, and each one records the
                    // choice in the file before dismissing.
                    dialog.setCancelable(false);
                    Button btnlater = dialog.findViewById(R.id.btnlater);
                    Button btnstar = dialog.findViewById(R.id.btnstar);
                    btnlater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty string leaves a zero-length file, which checkfile reads as
                            // not rated, so the prompt returns after the next boost.
                            String data = "";

                            try {
                                OutputStreamWriter out = new OutputStreamWriter(
                                        getContext().openFileOutput("boost1.vm", Context.MODE_PRIVATE));
                                out.write(data);
                                out.close();
                            }
                            catch (FileNotFoundException fnfe) {
                                fnfe.printStackTrace();
                            }
                            catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    btnstar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the back stack, and the
                            // document flags open it as a separate task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                            }

                            // A single character is exactly what checkfile treats as rated, so
                            // later boosts show the ad dialog.
                            String data = "1";
                            try {
                                OutputStreamWriter out = new OutputStreamWriter(
                                        getContext().openFileOutput("boost1.vm", Context.MODE_PRIVATE));
                                out.write(data);
                                out.close();
                            }
                            catch (FileNotFoundException fnfe) {
                                fnfe.printStackTrace();
                            }
                            catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // A new MediaPlayer is created at each completed boost and released when it ends.
                MediaPlayer mPlayer = MediaPlayer.create(getContext(),R.raw.congrats);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();
                // Back to the resting speed, so the completion branch does not fire again on the
                // next tick.
                speed = 2;
            }
            // The branches are tested in order, so the first bound met wins; for example, speed 80
            // while accelerating shows index 2.
            if(isClicked && speed < 30) {
                txMessage.setText(strNoti[0]);
            }
            else if(isClicked && speed < 60){
                txMessage.setText(strNoti[1]);
            }
            else if(isClicked && speed < 110){
                txMessage.setText(strNoti[2]);
            }
            else if(isClicked && speed < 160){
                txMessage.setText(strNoti[3]);

            }
            else if(!isClicked && speed > 110){
                txMessage.setText(strNoti[4]);
            }
            else if(!isClicked && speed > 70){
                // Started on the first tick with speed between 70 and 110 during slowdown.
                if (btnLayer.getAnimation() != anZoomout) btnLayer.startAnimation(anZoomout);
                txMessage.setText(strNoti[5]);
            }
            else if(!isClicked && speed > 40){
                txMessage.setText(strNoti[6]);
            }
            else if(!isClicked && speed > 2){
                // Runs on each tick while a slowdown is between 40 and 2, about 18 ticks, so the
                // same volumes are set repeatedly.
                doVolumeBoost();
                txMessage.setText(strNoti[7]);
            }
            else {
                // Reached at rest and on the completion tick, after speed was reset to 2, which
                // clears the message.
                txMessage.setText("");
            }
            // Rotation grows by the current speed each tick, so speed is degrees per 20 ms.
            img.setRotation(img.getRotation()+speed);
            // Reschedules itself every 20 ms until onDestroy removes the callback.
            handler.postDelayed(this, 20);
        }

    };

    /**
     * Writes each stream's target from var with flags 0, so no volume panel or sound accompanies
     * the change.
     */
    public void doVolumeBoost(){
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Boost Media Volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, var.nMediaMax,0);

        // Boost System Volume
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, var.nSysMax,0);

        // Boost Notification Volume
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, var.nNotiMax,0);

        // Boost Alarm Volume
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, var.nAlarmMax,0);

        // Boost Ring Volume
        audioManager.setStreamVolume(AudioManager.STREAM_RING, var.nRingMax,0);
    }

    /**
     * Returns true only when boost1.vm in the app's files directory holds exactly one character,
     * as the rating button writes. A missing file, a zero-length file or longer content gives
     * false, and longer content is also logged.
     */
    public boolean checkfile(){
        boolean isRated = false;
        String strStatus = "";
        String path = getActivity().getFilesDir().getAbsolutePath() + "/boost1.vm";

        File file = new File(path);

        if(file.exists()){
            FileInputStream fis = null;
            // The whole file is read into one buffer sized from its length; a zero-length file, as
            // left by the later button, returns early.
            int length = (int) file.length();
            if (length == 0) return false;
            byte[] bytes = new byte[length];
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                fis.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Decoded with the platform default charset; the rating button's "1" yields a string
            // of length 1.
            strStatus = new String(bytes);
            if(strStatus.length() == 1){
                isRated = true;
            }
            else if(strStatus != ""){
                Log.i("File",strStatus);
            }
        }
        return isRated;
    }

}
