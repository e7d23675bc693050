/*
 * Streams a fixed playlist of remote tracks through one static MediaPlayer, with controls to play
 * or pause, skip five seconds, move to the next or previous track and pick a row from a list.
 * Playlist order ties the list rows, currentSongIndex and the Next and Previous wrap-around
 * together. Tracks are prepared asynchronously, and each onPrepared callback starts playback and
 * sizes the seek bar to the duration. A background thread copies the playback position into the
 * seek bar once a second, and the seek bar's change listener turns that position into the time
 * label. Play, Next, Previous and list taps each load an interstitial ad and show it once it has
 * loaded.
 */
package com.elrivo.hassoun;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds all playback state in fields shared by the click listeners, the seek-bar thread and
 * playSong, so every handler acts on whichever player mp currently refers to.
 */
public class MainActivity3 extends AppCompatActivity {
    private ImageButton Play, Next, Previous, Backward, Forward;
    private SeekBar seekBar1;
    InterstitialAd mInterstitialAd;
    /**
     * Reassigned to a fresh ad on each play, next, previous and list tap; the load listeners read
     * this field rather than the ad they were attached to, so each one checks whichever ad was
     * assigned last.
     */
    private InterstitialAd interstitial;
    /**
     * Static, so the player is shared across instances of this activity. The seek-bar thread keeps
     * looping for as long as this field is non-null and its activity lives; onDestroy releases the
     * player and sets this field to null.
     */
    private static MediaPlayer mp;
    /**
     * Last seek bar value in milliseconds, kept so onStopTrackingTouch can seek to where the drag
     * ended.
     */
    private int fprogress1;
    private TextView Tv_time1;
    // expected package name, split into parts
    String packageNamePart1 = "com.mis";
    String packageNamePart2 = "iqaa16.ha";
    String packageNamePart3 = "ssoun";
    /**
     * Index into fullsongpath of the track last started. Next and Previous wrap around using it.
     */
    private int currentSongIndex = 0;
    /**
     * Skip step in milliseconds for Forward; 5000 is five seconds.
     */
    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;
    /**
     * Playlist whose positions match the list rows and currentSongIndex.
     */
    ArrayList<Song> fullsongpath = new ArrayList<Song>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        // crash deliberately when running under a different package name
        if (MainActivity3.this.getPackageName().

    compareTo(packageNamePart1 +

    packageNamePart2 +

    packageNamePart3) != 0)

        {
            // Dereferencing the null string throws NullPointerException, so onCreate stops before
            // any view or listener is set up.
            String error = null;
            error.getBytes();
        }

        seekBar1 = findViewById(R.id.seekBar);
        Play = findViewById(R.id.play);
        Next = findViewById(R.id.next);
        Previous = findViewById(R.id.buck);
        Backward = findViewById(R.id.backward);
        Forward = findViewById(R.id.naxtward);
        Tv_time1 = findViewById(R.id.time);
        // Until a track is chosen this player has no data source.
        mp = new MediaPlayer();

        AdView mAdView = findViewById(R.id.ads5);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


        // Toggles between pause and start on the shared player and swaps the icon to match; each
        // start also requests an interstitial.
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        // Changing button image to play button
                        Play.setImageResource(R.drawable.btn_play);
                    }
                } else {
                    // Resume song
                    if (mp != null) {
                        mp.start();
                        // Changing button image to pause button
                        Play.setImageResource(R.drawable.btn_pause);
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(getString(R.string.ads7));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);
                        // The ad is shown from onAdLoaded, once loading completes, because show
                        // needs an ad that has finished loading.
                        interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                }
                            }
                        });
                    }
                }
            }
        });

//naxtward================================================================
        Forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }
            }
        });


//backward--------------------------------------------------------------------
        Backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mp.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mp.seekTo(0);
                }
            }
        });


        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 20 songs the last index is 19, so a tap while on 19 wraps to 0.
                if (currentSongIndex < (fullsongpath.size() - 1)) {
                    playSong(currentSongIndex + 1);
                    // The index advances even if playSong cannot set the source, because playSong
                    // catches those exceptions itself.
                    currentSongIndex = currentSongIndex + 1;
                } else {
                    // play first song
                    playSong(0);
                    currentSongIndex = 0;
                }
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.ads7));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });

        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From index 0 a tap wraps to the last song, at size minus one.
                if (currentSongIndex > 0) {
                    playSong(currentSongIndex - 1);
                    currentSongIndex = currentSongIndex - 1;
                } else {
                    // play last song
                    playSong(fullsongpath.size() - 1);
                    currentSongIndex = fullsongpath.size() - 1;
                }
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getString(R.string.ads7));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });


        // The order here fixes the indices used by Next, Previous and the list. Clicks are only
        // delivered after onCreate returns, so the list is full before any listener can read it.
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/ArianaGrandethankunext.mp3", "ariana grande - thank u next"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/CalvinHarrisGiant.mp3", "Calvin Harris - Giant"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/TroyeSivanLuckyStrike.mp3", "Troye Sivan - Lucky Strike"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/FutureJumpinonaJet.mp3", "future - jumpin on a jet"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/ImagineDragonsBadLiar.mp3", "imagine dragons - bad liar"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/Malumamalamia.mp3", "maluma - mala mia"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/medineBoobakyll.mp3", "Medine ft Booba - KYLL"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/samsmithfireonfire.mp3", "sam smith - fire on fire"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/thekillerslandofthefree.mp3", "The Killers - Land Of The Free"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/aaaaaabba.mp3", "Егор Крид - Крутой"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/anuelkarolsecreto.mp3", "Anuel AA Karol G - Secreto"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/armonandtreyoungboy.mp3", "Armon And Trey - Right Back"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/backstreetboysnoplace.mp3", "Backstreet Boys - No Place"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/bringhorizonmedicine.mp3", "Bring Me The Horizon - medicine"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/ikonimokmv.mp3", "iKON - IM OK MV"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/kehlaninightslikethis.mp3", "Kehlani - Nights Like This"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/nattinatashapamalayo.mp3", "Natti Natasha - Pa Mala YO"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/ollymursexcuses.mp3", "Olly Murs - Excuses"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/ozunabailabaila.mp3", "Ozuna- BAILA BAILA BAILA"));
        fullsongpath.add(new Song("http://media-host.example/wp-content/uploads/mp3/pologfeatjaypopout.mp3", "Polo G Feat Lil Tjay - Pop Out"));

        ListView ls = findViewById(R.id.listView);
        ls.setAdapter(new MyCustomAdapter1());
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap releases the old player and builds a new one, rather than resetting it
                // as playSong does.
                try {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                    mp.setDataSource(fullsongpath.get(position).Path);
                    // The stream is prepared off the UI thread and starts once it is ready. A
                    // stream that cannot be set or prepared leaves currentSongIndex unchanged.
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer player) {
                            // currentSongIndex moves here, only once the stream is ready, so Next
                            // and Previous continue from the tapped row.
                            mp.start();
                            currentSongIndex = position;

                            // The maximum is the duration in milliseconds, the same unit the
                            // seek-bar thread writes as progress.
                            seekBar1.setMax(mp.getDuration());
                        }
                    });
                    mp.prepareAsync();

                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(getString(R.string.ads7));

                    AdRequest adRequest = new AdRequest.Builder().build();

                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // Fires both for user drags and for the thread's setProgress calls, so the time
                // label follows playback as well as dragging.
                fprogress1 = progress;
                update(fprogress1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Seeking waits until the drag ends, so intermediate drag values are never sent to
                // the player.
                mp.seekTo(fprogress1);
            }
        });
        // Started once per onCreate, and it loops while the static player is non-null and this
        // activity is not destroyed.
        new mythread1().start();
    }

    /**
     * Builds one row per Song showing its title; getItem returns null, so rows are filled only
     * through the position passed to getView.
     */
    private class MyCustomAdapter1 extends BaseAdapter {
        public int getCount() {
            return fullsongpath.size();
        }

        public String getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // A new row is inflated on every call; the recycled view in arg1 is not used.
            View myView = getLayoutInflater().inflate(R.layout.row, null);
            Song s = fullsongpath.get(arg0);
            TextView textView = myView.findViewById(R.id.textView);
            textView.setText(s.Titles);
            return myView;
        }
    }


        /**
         * Formats milliseconds as [h:]m:ss with only seconds zero-padded. For 3725000 ms: hours 1,
         * minutes 125000 / 60000 = 2, seconds 5000 / 1000 = 5, giving "1:2:05".
         */
        public void update(int progress) {
            String finalTimerString = "";
            String secondsString = "";
            // Convert total duration into time
            int hours = progress / (1000 * 60 * 60);
            int minutes = (progress % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = (progress % (1000 * 60 * 60)) % (1000 * 60) / 1000;
            // Add hours if there
            if (hours > 0) {
                finalTimerString = hours + ":";
            }
            // Prepending 0 to seconds if it is one digit
            if (seconds < 10) {
                secondsString = "0" + seconds;
            } else {
                secondsString = "" + seconds;
            }

            finalTimerString = finalTimerString + minutes + ":" + secondsString;
            Tv_time1.setText(finalTimerString);
        }

        /**
         * Counts down from the seek bar's current progress in one-second ticks and shows the
         * remaining time; at 65000 ms the first tick shows about 1:05, then 1:04 and so on, and
         * nothing happens at the end.
         */
        public void timeControl(View v) {
            new CountDownTimer(seekBar1.getProgress(), 1000) {
                public void onTick(long millisUntilFinished) {
                    update((int) millisUntilFinished);
                }

                public void onFinish() {
                }
            }.start();
        }

        // refreshes the seek bar with the playback position once a second
        class mythread1 extends Thread {
            public void run() {
                // Exits when mp is null or this activity is destroyed. setProgress is posted
                // because views may only be touched on the UI thread.
                while (mp != null && !isDestroyed()) {
                    try {
                        // Sleeping before each update spaces updates about one second apart; an
                        // interrupt only cuts that wait short.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    seekBar1.post(new Runnable() {
                        public void run() {
                            // Checked again on the UI thread because onDestroy may set mp to null
                            // between posting and running.
                            if (mp != null) {
                                seekBar1.setProgress(mp.getCurrentPosition());
                            }
                        }
                    });
                }
            }
        }

        /**
         * Reuses the shared player, since reset returns it to the idle state where a new data
         * source may be set. songIndex must lie from 0 to size minus one;
         * IndexOutOfBoundsException is not among the caught exceptions.
         */
        public void playSong(int songIndex) {
            try {
                mp.reset();
                mp.setDataSource(fullsongpath.get(songIndex).Path);
                // Prepared off the UI thread; the track starts once the stream is ready.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        mp.start();

                        seekBar1.setMax(mp.getDuration());

                        // The icon switches to pause only once playback has actually started.
                        Play.setImageResource(R.drawable.btn_pause);
                    }
                });
                mp.prepareAsync();
            }

            catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back pauses playback and finishes the activity, then still hands the event to the
            // superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                    }
                }
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Frees the shared player; a null mp also ends the seek-bar thread.
            mp.release();
            mp = null;
        }
    }
