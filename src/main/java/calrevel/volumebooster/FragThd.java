/*
 * Drives a five-band equalizer on the global output mix from five seek bars and an on/off image.
 * onCreateView first restores the stored levels and enable flag from var into the bars and labels,
 * then creates the Equalizer and sends it those levels. After that it attaches the bar listeners.
 * Each listener turns progress into millibels, stores the value in var and the fragment, relabels
 * it in dB and sets the matching band. processthird adds the toggle, which swaps in a new
 * Equalizer carrying either the stored levels or flat bands; onDestroy releases the last one.
 */
package calrevel.volumebooster;

import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class FragThd extends Fragment {
    TextView txOne;
    TextView txTwo;
    TextView txThree;
    TextView txFour;
    TextView txFive;
    ImageView imgEqualizer;
    LinearLayout seekLayer;
    SeekBar sb60;
    SeekBar sb230;
    SeekBar sb910;
    SeekBar sb3k;
    SeekBar sb14k;

    /**
     * Source and sink of the stored band levels and enable flag; what the bars and the toggle
     * write here is what updateseekbar restores when the view is rebuilt.
     */
    GlobalVar var = new GlobalVar();

    /**
     * Replaced on every view creation and every toggle; the handlers read this field when they
     * run, so they reach whichever instance is current.
     */
    Equalizer mEqualizer = null;

    /**
     * Mirrors var.isEquEnable; updateseekbar loads it and the toggle flips it.
     */
    boolean isEnable = false;
    short min_level ;
    short max_level ;
    /**
     * Band count reported by the device; only the flat reset in the toggle loops over it, while
     * the bars address bands 0 to 4 directly.
     */
    int num_sliders ;
    /**
     * Band levels in millibels, the unit setBandLevel takes; each label divides by 100 to show dB.
     */
    short nValue60 = 0;
    short nValue230  = 0;
    short nValue910  = 0;
    short nValue3k  = 0;
    short nValue14k = 0;
    public static FragThd newInstance() {
        FragThd fragment = new FragThd();
        return fragment;
    }

    public FragThd() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_thd, container, false);

        // All views must be found before updateseekbar, which writes to every one of them.
        imgEqualizer = view.findViewById(R.id.image_on_off);
        seekLayer = view.findViewById(R.id.imgback);

        txOne = view.findViewById(R.id.txone);
        txTwo = view.findViewById(R.id.txtwo);
        txThree = view.findViewById(R.id.txthree);
        txFour = view.findViewById(R.id.txfour);
        txFive = view.findViewById(R.id.txfive);


        sb60 = view.findViewById(R.id.sbone);
        sb230 = view.findViewById(R.id.sbtwo);
        sb910 = view.findViewById(R.id.sbthree);
        sb3k = view.findViewById(R.id.sbfour);
        sb14k = view.findViewById(R.id.sbfive);

        // Session 0 attaches the effect to the global output mix and priority 0 is the normal
        // level; the constructor either returns an object or throws, so the null check never
        // fails. The effect of an earlier view is released first.
        if (null != mEqualizer) mEqualizer.release();
        mEqualizer = new Equalizer(0,0);
        if (null != mEqualizer) {
            mEqualizer.setEnabled(var.isEquEnable);
            num_sliders = mEqualizer.getNumberOfBands();
            Log.i("Bands",""+num_sliders);
            updateseekbar();
            // The listeners did not see those values, so the stored levels are sent here.
            setBandLevels();
        }

        sb60.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 150 and scaled by 10. Progress 150 gives 0 mB, 200 gives
                // 500 mB shown as 5.0Db, and 100 gives -500 mB. The chained assignment keeps var
                // and the field in step, so the level survives a view rebuild.
                var.nValue60 = nValue60 = (short) (( progress - 150 ) * 10 );

                Log.i("Value",""+nValue60);
                txOne.setText(nValue60/100f + "Db");
                if(null != mEqualizer){
                    // Band 0 is the lowest; the other bars use indices 1 to 4 the same way.
                    mEqualizer.setBandLevel((short)0, nValue60 );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i("Starting","Starting");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("Stopped","Stopped");
            }
        });

        sb230.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                var.nValue230 = nValue230 = (short) (( progress - 150 ) * 10 );
                txTwo.setText(nValue230/100f + "Db");

                if(null != mEqualizer){
                    mEqualizer.setBandLevel((short)1, nValue230 );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final level again when the drag ends, repeating what onProgressChanged
                // already sent.
                mEqualizer.setBandLevel((short)1, nValue230 );
            }
        });

        sb910.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                var.nValue910 = nValue910 = (short) (( progress - 150 ) * 10 );
                txThree.setText(nValue910/100f + "Db");

                if(null != mEqualizer){
                    mEqualizer.setBandLevel((short)2, nValue910 );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mEqualizer.setBandLevel((short)2, nValue910 );
            }
        });

        sb3k.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                var.nValue3k = nValue3k = (short) (( progress - 150 ) * 10 );
                txFour.setText(nValue3k/100f + "Db");

                if(null != mEqualizer){
                    mEqualizer.setBandLevel((short)3, nValue3k );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mEqualizer.setBandLevel((short)3, nValue3k );
            }
        });

        sb14k.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                var.nValue14k = nValue14k = (short) (( progress - 150 ) * 10 );
                txFive.setText(nValue14k/100f + "Db");

                if(null != mEqualizer){
                    mEqualizer.setBandLevel((short)4, nValue14k );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mEqualizer.setBandLevel((short)4, nValue14k );
            }
        });

        processthird(view);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Alarm","Destroy Equalizer");
        // Releases the native effect held by the most recent instance.
        if (null != mEqualizer) mEqualizer.release();
    }

    /**
     * Copies the stored values from var into the fragment's fields and shows them; it must run
     * before setBandLevels, which sends the fields filled here.
     */
    public void updateseekbar(){
        isEnable = var.isEquEnable;
        nValue60 = var.nValue60;
        nValue230 = var.nValue230;
        nValue910 = var.nValue910;
        nValue3k = var.nValue3k;
        nValue14k = var.nValue14k;

        // Inverse of the listener mapping: 500 mB gives 500/10 + 150 = 200. The integer division
        // is exact for levels the bars wrote, since those are multiples of 10.
        sb60.setProgress((nValue60/10) + 150);
        sb230.setProgress((nValue230/10) + 150);
        sb910.setProgress((nValue910/10) + 150);
        sb3k.setProgress((nValue3k/10) + 150);
        sb14k.setProgress((nValue14k/10) + 150);

        txOne.setText(nValue60/100f + "Db");
        txTwo.setText(nValue230/100f + "Db");
        txThree.setText(nValue910/100f + "Db");
        txFour.setText(nValue3k/100f + "Db");
        txFive.setText(nValue14k/100f + "Db");

        // The disabled state covers the panel with an opaque grey and locks the bars. The enabled
        // branch below uses the same colour with alpha 00, which is fully transparent. Exactly one
        // of the two branches runs.
        if(!isEnable){
            seekLayer.setBackgroundColor(Color.parseColor("#444444"));
            imgEqualizer.setImageResource(R.drawable.ic_switch_off);
            sb60.setEnabled(false);
            sb230.setEnabled(false);
            sb910.setEnabled(false);
            sb3k.setEnabled(false);
            sb14k.setEnabled(false);


        }
        if(isEnable){
            seekLayer.setBackgroundColor(Color.parseColor("#00444444"));
            imgEqualizer.setImageResource(R.drawable.ic_switch_on);
            sb60.setEnabled(true);
            sb230.setEnabled(true);
            sb910.setEnabled(true);
            sb3k.setEnabled(true);
            sb14k.setEnabled(true);
        }

    }

    /** Sends the five stored levels to the effect, band 0 being the lowest. */
    void setBandLevels(){
        mEqualizer.setBandLevel((short) 0, nValue60);
        mEqualizer.setBandLevel((short) 1, nValue230);
        mEqualizer.setBandLevel((short) 2, nValue910);
        mEqualizer.setBandLevel((short) 3, nValue3k);
        mEqualizer.setBandLevel((short) 4, nValue14k);
    }

    public void processthird(View view){

        // Each tap flips the flag in both the fragment and var, so the next view restores the same
        // state.
        imgEqualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEnable = !isEnable;
                var.isEquEnable = isEnable;

                if(isEnable) {
                    Toast.makeText(getActivity().getApplicationContext(), "Equalizer has been Enabled!", Toast.LENGTH_SHORT).show();
                    seekLayer.setBackgroundColor(Color.parseColor("#00444444"));
                    imgEqualizer.setImageResource(R.drawable.ic_switch_on);
                    sb60.setEnabled(true);
                    sb230.setEnabled(true);
                    sb910.setEnabled(true);
                    sb3k.setEnabled(true);
                    sb14k.setEnabled(true);

                    // A fresh Equalizer replaces the old one, which is released, on each toggle and
                    // is reloaded with the stored levels, since the earlier instance is not reused.
                    mEqualizer.release();
                    mEqualizer = new Equalizer(0,0);
                    if(null != mEqualizer) {
                        mEqualizer.setEnabled(true);
                        setBandLevels();
                    }

                }
                else{
                    Toast.makeText(getActivity().getApplicationContext(),"Equalizer has been Disabled!",Toast.LENGTH_SHORT).show();
                    seekLayer.setBackgroundColor(Color.parseColor("#444444"));
                    imgEqualizer.setImageResource(R.drawable.ic_switch_off);
                    sb60.setEnabled(false);
                    sb230.setEnabled(false);
                    sb910.setEnabled(false);
                    sb3k.setEnabled(false);
                    sb14k.setEnabled(false);

                    // Disabling still leaves an enabled effect, with every band set to 0 mB, which
                    // gives a flat response instead of turning the effect off. The old one is
                    // released.
                    mEqualizer.release();
                    mEqualizer = new Equalizer(0,0);
                    mEqualizer.setEnabled(true);
                    if(null != mEqualizer) {
                        // Uses the device band count rather than the fixed five bars, so each
                        // reported band is set to 0 mB.
                        for (int i = 0; i < num_sliders; i++) {
                            if (null != mEqualizer)
                                mEqualizer.setBandLevel((short) i, (short) 0);
                        }
                    }

                }
            }
        });
    }



}
