/*
 * Lists the music tracks found in the device media store and plays them through the media player
 * held in a shared GlobalVar. It keeps the title, artist, time labels, seekbar and visualizer in
 * step with playback. onCreate starts a half-second ticker, and onCreateView wires the play, list,
 * previous and next controls before calling processfour, which loads the songs and wires the list
 * and seekbar. Every way of changing track resets the player, prepares the chosen path, starts it
 * and then zeroes the time counters in globalVar. The ticker advances nSeekPercent in
 * half-seconds, and updateseekbar turns that into whole seconds in nCurrent, calling nextSong once
 * nCurrent reaches the song length in seconds.
 */
package calrevel.volumebooster;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import calrevel.volumebooster.renderer.BarGraphRenderer;
import calrevel.volumebooster.renderer.CircleBarRenderer;
import calrevel.volumebooster.renderer.CircleRenderer;
import calrevel.volumebooster.renderer.LineRenderer;
import calrevel.volumebooster.visualizer.VisualizerView;

//This Fragment is used for displaying the music list and processing for the music playing
public class FragFour extends Fragment {
    //Shared global player state
    GlobalVar globalVar = new GlobalVar();
    
    //Control objects in the fragment
    VisualizerView mVisualizerView;
    /**
     * Title and artist labels are refreshed from the song at globalVar.nIndex whenever a track
     * starts and on every tick while playing.
     */
    TextView txTitle;
    TextView txArt;
    /**
     * txCurrent shows elapsed time and txEnd shows total time, both as zero-padded mm:ss text.
     */
    TextView txCurrent;
    TextView txEnd;
    Button btnNext;
    Button btnPrev;
    ImageView imgList;
    ImageView imgPlay;
    SeekBar sbPercent;
    /**
     * Set true by the first run of serviceRunnable; onCreate posts the runnable only while this is
     * still false.
     */
    boolean isRunning = false;
    /**
     * True while the song list is the visible panel and false while the visualizer is shown;
     * onCreateView restores the matching panel and icon from it.
     */
    boolean isListView = true;
    /**
     * True until a song is first started from the play button or the list. While it is true, the
     * play button loads the first song. The first start also links the visualizer to the player
     * and adds its line renderer, so that step happens once per fragment instance.
     */
    boolean isStart = true;
    
    //View object to display Music List or Music Animation
    LinearLayout viewList;
    /**
     * viewControl holds the playback controls and is hidden when the media store query finds no
     * music.
     */
    LinearLayout viewVisual;
    LinearLayout viewControl;
    
    //Handler for updating seekbar
    Handler handler = new Handler();
    /**
     * Runs on the thread whose Handler was created with the fragment, so it can touch the views
     * directly. While paused it keeps rescheduling itself but leaves the counters alone.
     */
    Runnable serviceRunnable = new Runnable() {
        @Override
        public void run() {
            isRunning = true;
            if(globalVar.isPlaying) {
                // One step is half a second of playback; for example, 10 ticks give nSeekPercent
                // 10, which is 5 seconds.
                globalVar.nSeekPercent ++;
                updateseekbar();
            }
            // The runnable reposts itself every 500 ms until onDestroy removes it, and that
            // interval sets the half-second unit used by the seekbar.
            handler.postDelayed(this, 500);
        }
    };

    public static FragFour newInstance() {
        FragFour fragment = new FragFour();
        return fragment;
    }

    /**
     * An empty public constructor lets the framework recreate the fragment; newInstance just calls
     * it.
     */
    public FragFour() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prevents posting the ticker a second time once it has started.
        if(!isRunning){
            handler.postDelayed(serviceRunnable, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending callback ends the self-reposting loop, so no tick runs after the
        // fragment is destroyed.
        handler.removeCallbacks(serviceRunnable);
        super.onDestroy();
    }

    //Here, initialize the visualizer view and seekbar, and call 'processfour'
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_four, container, false);
        viewList = view.findViewById(R.id.listview);
        viewVisual = view.findViewById(R.id.visualview);
        viewControl = view.findViewById(R.id.viewcontrol);
        mVisualizerView = view.findViewById(R.id.visualizerView);
        txTitle = view.findViewById(R.id.txtitle);
        txArt = view.findViewById(R.id.txart);
        txCurrent = view.findViewById(R.id.txcurrent);
        txEnd = view.findViewById(R.id.txend);
        imgList = view.findViewById(R.id.imglist);
        imgPlay = view.findViewById(R.id.imgplay);
        btnPrev = view.findViewById(R.id.imgprev);
        btnNext = view.findViewById(R.id.imgnext);
        sbPercent = view.findViewById(R.id.seekBar);
        // The seekbar range is twice the song length in seconds because each seekbar step is one
        // half-second tick.
        sbPercent.setMax(globalVar.nDuration*2);
        if(isListView){
            viewList.setVisibility(View.VISIBLE);
            viewVisual.setVisibility(View.GONE);
            imgList.setImageResource(R.drawable.ic_list_normal);
        } else {
            viewList.setVisibility(View.GONE);
            viewVisual.setVisibility(View.VISIBLE);
            imgList.setImageResource(R.drawable.ic_list_pressed);
        }
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressed while stopped, the first press loads and starts songs[0] and later
                // presses resume the paused player. Pressed while playing, it pauses and shows the
                // play icon.
                if(!globalVar.mMediaPlayer.isPlaying()){
                    if(isStart){
                        isStart =false;
                        // The list must hold at least one song here, because get(0) on an empty
                        // list throws.
                        String strPath = globalVar.songs.get(0).strPath;
                        globalVar.nIndex = 0;
                        // reset returns the player to its idle state so that a new data source can
                        // be set and prepared.
                        globalVar.mMediaPlayer.reset();
                        try{
                            globalVar.mMediaPlayer.setDataSource(strPath);
                            globalVar.mMediaPlayer.prepare();
                        }catch (IOException e){
                            e.printStackTrace();
                            // Nothing was started, so the next press tries the first song again.
                            isStart = true;
                            return;
                        }
                        globalVar.mMediaPlayer.start();
                        globalVar.isPlaying = true;
                        imgPlay.setImageResource(R.drawable.ic_pause);
                        globalVar.nDuration = globalVar.songs.get(0).nDuration;
                        String strDuration = "";
                        // Media store durations are in milliseconds, and integer division turns
                        // them into whole seconds, dropping the remainder; for example, 245300 ms
                        // becomes 245 s.
                        globalVar.nDuration /= 1000;
                        // Builds zero-padded mm:ss text: 245 s gives 245/60 = 4, written "04:",
                        // and 245%60 = 5, written "05", for "04:05". Minutes of 100 or more print
                        // all their digits.
                        if(globalVar.nDuration/60 < 10)
                            strDuration +="0" + globalVar.nDuration/60+":";
                        else
                            strDuration += globalVar.nDuration/60 +":";
                        if(globalVar.nDuration%60 < 10)
                            strDuration +="0" + globalVar.nDuration%60;
                        else
                            strDuration += globalVar.nDuration%60;
                        txEnd.setText(strDuration);
                        sbPercent.setMax(globalVar.nDuration*2);
                        sbPercent.setProgress(0);
                        // Zeroing both counters restarts the ticker's count for the new song, so
                        // nCurrent can climb to nDuration and trigger nextSong.
                        globalVar.nSeekPercent = 0;
                        txCurrent.setText("00:00");
                        globalVar.nCurrent = 0;
                        Log.i("Duration",globalVar.nDuration+"");
                        txArt.setText(globalVar.songs.get(0).strArtist);
                        txTitle.setText(globalVar.songs.get(0).strDisplayName);
                        // Links the visualizer to the shared player object, which later track
                        // changes keep reusing.
                        mVisualizerView.link(globalVar.mMediaPlayer);
                        addLineRenderer();
                    }else {
                        globalVar.mMediaPlayer.start();
                        globalVar.isPlaying = true;
                    }
                    imgPlay.setImageResource(R.drawable.ic_pause);

                }else {
                    // Clearing isStart on pause keeps the next press on the resume path instead of
                    // reloading the first song.
                    isStart = false;
                    globalVar.mMediaPlayer.pause();
                    globalVar.isPlaying = false;
                    imgPlay.setImageResource(R.drawable.ic_play_media);
                }
            }
        });
        imgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel toggle responds only while music is playing; otherwise the press does
                // nothing.
                if(globalVar.mMediaPlayer.isPlaying()){
                    if(!isListView){
                        viewList.setVisibility(View.VISIBLE);
                        viewVisual.setVisibility(View.GONE);
                        imgList.setImageResource(R.drawable.ic_list_normal);
                    }else {
                        viewList.setVisibility(View.GONE);
                        viewVisual.setVisibility(View.VISIBLE);
                        imgList.setImageResource(R.drawable.ic_list_pressed);
                    }
                    isListView = !isListView;
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Steps back one song but stays at index 0, so pressing previous on the
                        // first song restarts it.
                        globalVar.nIndex--;
                        if(globalVar.nIndex<0) globalVar.nIndex = 0;
                        String strPath = globalVar.songs.get(globalVar.nIndex).strPath;
                        globalVar.mMediaPlayer.reset();
                        try {
                            globalVar.mMediaPlayer.setDataSource(strPath);
                            globalVar.mMediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The reset player holds no song, so it is shown stopped.
                            globalVar.isPlaying = false;
                            imgPlay.setImageResource(R.drawable.ic_play_media);
                            return;
                        }
                        globalVar.mMediaPlayer.start();
                        globalVar.isPlaying = true;
                        imgPlay.setImageResource(R.drawable.ic_pause);
                        globalVar.nDuration = globalVar.songs.get(globalVar.nIndex).nDuration;
                        String strDuration = "";
                        globalVar.nDuration /= 1000;
                        if (globalVar.nDuration / 60 < 10)
                            strDuration += "0" + globalVar.nDuration / 60 + ":";
                        else
                            strDuration += globalVar.nDuration / 60 + ":";
                        if (globalVar.nDuration % 60 < 10)
                            strDuration += "0" + globalVar.nDuration % 60;
                        else
                            strDuration += globalVar.nDuration % 60;
                        txEnd.setText(strDuration);
                        sbPercent.setMax(globalVar.nDuration * 2);
                        sbPercent.setProgress(0);
                        globalVar.nSeekPercent = 0;
                        txCurrent.setText("00:00");
                        globalVar.nCurrent = 0;
                        txArt.setText(globalVar.songs.get(globalVar.nIndex).strArtist);
                        txTitle.setText(globalVar.songs.get(globalVar.nIndex).strDisplayName);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVar.nIndex++;
                // Clamps at the last index, so pressing next on the final song restarts that song
                // rather than wrapping to the first.
                if(globalVar.nIndex > globalVar.songs.size()-1) globalVar.nIndex = globalVar.songs.size()-1;
                String strPath = globalVar.songs.get(globalVar.nIndex).strPath;
                globalVar.mMediaPlayer.reset();
                try {
                    globalVar.mMediaPlayer.setDataSource(strPath);
                    globalVar.mMediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    globalVar.isPlaying = false;
                    imgPlay.setImageResource(R.drawable.ic_play_media);
                    return;
                }
                globalVar.mMediaPlayer.start();
                globalVar.isPlaying = true;
                imgPlay.setImageResource(R.drawable.ic_pause);
                globalVar.nDuration = globalVar.songs.get(globalVar.nIndex).nDuration;
                String strDuration = "";
                globalVar.nDuration /=1000;
                if(globalVar.nDuration/60 < 10)
                    strDuration += "0"+globalVar.nDuration/60+":";
                else
                    strDuration +=globalVar.nDuration/60+":";
                if(globalVar.nDuration%60 < 10)
                    strDuration+="0"+globalVar.nDuration%60;
                else
                    strDuration +=globalVar.nDuration%60;
                txEnd.setText(strDuration);
                sbPercent.setMax(globalVar.nDuration*2);
                sbPercent.setProgress(0);
                globalVar.nSeekPercent = 0;
                txCurrent.setText("00:00");
                globalVar.nCurrent = 0;
                txArt.setText(globalVar.songs.get(globalVar.nIndex).strArtist);
                txTitle.setText(globalVar.songs.get(globalVar.nIndex).strDisplayName);
            }
        });
        processfour(view);
        return view;
    }
    //Update Seekbar
    public void updateseekbar(){
        // Called on every tick while playing. nCurrent rises only on even values of nSeekPercent,
        // so it counts whole seconds: ticks 1 to 4 move the seekbar to 4 and nCurrent from 0 to 2.
        sbPercent.setProgress(globalVar.nSeekPercent);
        if(globalVar.nSeekPercent % 2 == 0){
            globalVar.nCurrent ++;
        }
        String strCurrent = "";
        if(globalVar.nCurrent/60<10)
            strCurrent += "0"+ globalVar.nCurrent/60+":";
        else
            strCurrent += globalVar.nCurrent/60+":";
        if(globalVar.nCurrent%60<10)
            strCurrent += "0"+ globalVar.nCurrent%60;
        else
            strCurrent += globalVar.nCurrent%60;
        txCurrent.setText(strCurrent);
        // Recomputes the duration in seconds from the current song on each tick, so nDuration
        // matches the unit of nCurrent for the comparison below.
        globalVar.nDuration = globalVar.songs.get(globalVar.nIndex).nDuration;
        String strDuration = "";
        globalVar.nDuration /=1000;
        if(globalVar.nDuration/60 < 10)
            strDuration +="0"+globalVar.nDuration/60+":";
        else
            strDuration +=globalVar.nDuration/60+":";
        if(globalVar.nDuration%60 < 10)
            strDuration+="0"+globalVar.nDuration%60;
        else
            strDuration+=globalVar.nDuration%60;
        txEnd.setText(strDuration);
        txArt.setText(globalVar.songs.get(globalVar.nIndex).strArtist);
        txTitle.setText(globalVar.songs.get(globalVar.nIndex).strDisplayName);
        imgPlay.setImageResource(R.drawable.ic_pause);
        // Reaching the song length in seconds moves on through nextSong. The equality check
        // depends on nCurrent rising one second at a time from the value set at track start or
        // after a seek.
        if(globalVar.nCurrent == globalVar.nDuration){
            nextSong();
        }
    }
    //Play the next song automatically
    public void nextSong(){
        // Uses the same clamping as the next button, so after the last song it restarts that song.
        globalVar.nIndex++;
        if(globalVar.nIndex > globalVar.songs.size()-1) globalVar.nIndex = globalVar.songs.size()-1;
        String strPath = globalVar.songs.get(globalVar.nIndex).strPath;
        globalVar.mMediaPlayer.reset();
        try {
            globalVar.mMediaPlayer.setDataSource(strPath);
            globalVar.mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            globalVar.isPlaying = false;
            imgPlay.setImageResource(R.drawable.ic_play_media);
            return;
        }
        globalVar.mMediaPlayer.start();
        globalVar.isPlaying = true;
        imgPlay.setImageResource(R.drawable.ic_pause);
        globalVar.nDuration = globalVar.songs.get(globalVar.nIndex).nDuration;
        String strDuration = "";
        globalVar.nDuration /=1000;
        if(globalVar.nDuration/60 < 10)
            strDuration += "0"+globalVar.nDuration/60+":";
        else
            strDuration +=globalVar.nDuration/60+":";
        if(globalVar.nDuration%60 < 10)
            strDuration+="0"+globalVar.nDuration%60;
        else
            strDuration +=globalVar.nDuration%60;
        txEnd.setText(strDuration);
        // The new range and zeroed counters match what the buttons set, so the ticker starts
        // counting the new song from zero.
        sbPercent.setMax(globalVar.nDuration*2);
        Log.i("Duration",globalVar.nDuration+"");
        sbPercent.setProgress(0);
        globalVar.nSeekPercent = 0;
        txCurrent.setText("00:00");
        globalVar.nCurrent = 0;
        txArt.setText(globalVar.songs.get(globalVar.nIndex).strArtist);
        txTitle.setText(globalVar.songs.get(globalVar.nIndex).strDisplayName);
    }
    //Load the music from storage and set up the music list and seekbar
    public void processfour(View view){
        // getMusic replaces globalVar.songs, so the adapter, button handlers and ticker all read
        // the new list from here on.
        getMusic();
        if(globalVar.songs.size()==0){
            viewControl.setVisibility(View.GONE);
        }
        ListView mListView = view.findViewById(R.id.musiclist);
        // The list shows the android.R.id.empty view while the adapter has no rows.
        mListView.setEmptyView(view.findViewById(android.R.id.empty));
        musiclistadapter adapter = new musiclistadapter(getActivity(), globalVar.songs);
        // Tapping a row plays that position and makes it the current index, so previous, next and
        // the ticker continue from there. An IOException anywhere in the try shows the play icon
        // and marks playback as stopped.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String strPath = globalVar.songs.get(position).strPath;
                    globalVar.nIndex = position;
                    globalVar.mMediaPlayer.reset();
                    globalVar.mMediaPlayer.setDataSource(strPath);
                    globalVar.mMediaPlayer.prepare();
                    globalVar.mMediaPlayer.start();
                    globalVar.isPlaying = true;
                    imgPlay.setImageResource(R.drawable.ic_pause);

                    globalVar.nDuration = globalVar.songs.get(position).nDuration;
                    String strDuration = "";
                    globalVar.nDuration /=1000;
                    if(globalVar.nDuration/60 < 10)
                        strDuration +="0"+globalVar.nDuration/60+":";
                    else
                        strDuration +=globalVar.nDuration/60+":";
                    if(globalVar.nDuration%60 < 10)
                        strDuration+="0"+globalVar.nDuration%60;
                    else
                        strDuration+=globalVar.nDuration%60;
                    txEnd.setText(strDuration);
                    sbPercent.setMax(globalVar.nDuration*2);
                    sbPercent.setProgress(0);
                    globalVar.nSeekPercent = 0;
                    txCurrent.setText("00:00");
                    globalVar.nCurrent = 0;
                    txArt.setText(globalVar.songs.get(globalVar.nIndex).strArtist);
                    txTitle.setText(globalVar.songs.get(globalVar.nIndex).strDisplayName);
                    Log.i("Duration",globalVar.nDuration+"");
                    // A first start through the list also links the visualizer, the same one-time
                    // step the play button performs.
                    if(isStart){
                        isStart = false;
                        mVisualizerView.link(globalVar.mMediaPlayer);
                        addLineRenderer();
                    }
    
                } catch (IOException e) {
                    e.printStackTrace();
                    globalVar.isPlaying = false;
                    imgPlay.setImageResource(R.drawable.ic_play_media);
                }
            }
        });
        
        // The adapter reads from the same globalVar.songs list that the click handler indexes by
        // position.
        mListView.setAdapter(adapter);
        
        sbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for the programmatic setProgress calls made by the ticker and track
                // changes, which write back the value already held.
                globalVar.nSeekPercent = progress;
            }
    
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
    
    
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
    
                // Converts half-second steps to whole seconds and then to milliseconds: progress
                // 125 gives nCurrent 62 and a seek to 62000 ms.
                globalVar.nCurrent = globalVar.nSeekPercent/2;
                globalVar.mMediaPlayer.seekTo(globalVar.nCurrent*1000);
            }
        });
    }
    //get musics from storage
    private void getMusic() {
        // Keeps only rows whose IS_MUSIC flag is non-zero.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        // managedQuery hands the cursor's lifecycle to the activity. The null sort order leaves
        // row order to the provider.
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
        // A fresh list replaces any earlier one, so a null cursor leaves songs empty and the
        // control bar hidden.
        globalVar.songs = new ArrayList<MusicInfo>();

        if(cursor != null) {
            while(cursor.moveToNext()) {
                MusicInfo mTempInfo = new MusicInfo();
                // Column indexes follow the projection order: 0 id, 1 artist, 2 title, 3 file
                // path, 4 display name, 5 duration in milliseconds.
                mTempInfo.strId = cursor.getString(0);
                mTempInfo.strArtist = cursor.getString(1);
                mTempInfo.strName = cursor.getString(2);
                mTempInfo.strPath = cursor.getString(3);
                mTempInfo.strDisplayName = cursor.getString(4);
                mTempInfo.nDuration = cursor.getInt(5);
                globalVar.songs.add(mTempInfo);
            }
        }
    }
    private void playSong(String path) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // Joins the external storage root with the relative path given, then runs the same reset,
        // set source, prepare and start sequence the buttons use.
        String root = Environment.getExternalStorageDirectory().toString();
        String strToPlay = root + File.separator + path;
        globalVar.mMediaPlayer.reset();
        globalVar.mMediaPlayer.setDataSource(strToPlay);
        globalVar.mMediaPlayer.prepare();
        globalVar.mMediaPlayer.start();
    }
    private void addBarGraphRenderers() {
        // Two bar-graph layers use partly transparent colours (alpha 200 of 255): a wide blue
        // stroke and a narrow purple stroke.
        Paint paint = new Paint();
        paint.setStrokeWidth(50f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(200, 56, 138, 252));
        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(16, paint, false);
        mVisualizerView.addRenderer(barGraphRendererBottom);

        Paint paint2 = new Paint();
        paint2.setStrokeWidth(12f);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.argb(200, 181, 111, 233));
        BarGraphRenderer barGraphRendererTop = new BarGraphRenderer(4, paint2, true);
        mVisualizerView.addRenderer(barGraphRendererTop);
    }

    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // LIGHTEN keeps, per channel, the lighter of the drawn pixel and what is already on the
        // canvas, so overlapping strokes brighten rather than cover.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        mVisualizerView.addRenderer(circleBarRenderer);
    }

    private void addCircleRenderer() {
        Paint paint = new Paint();
        // Uses the same pink colour as the circle-bar paint, but with a thin 3-pixel stroke and
        // normal blending.
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        mVisualizerView.addRenderer(circleRenderer);
    }

    private void addLineRenderer() {
        // The line renderer gets two paints: a thin, faint blue line (alpha 88) and a thicker,
        // mostly opaque white paint (alpha 188) passed as its flash paint.
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(88, 0, 128, 255));

        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(5f);
        lineFlashPaint.setAntiAlias(true);
        lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));
        LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint, true);
        mVisualizerView.addRenderer(lineRenderer);
    }

}
