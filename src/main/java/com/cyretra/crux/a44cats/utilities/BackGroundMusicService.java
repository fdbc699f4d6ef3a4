/*
 * Background service that plays one looping music track. The player is built in onCreate, started
 * at low volume by each start command, and stopped and released when the service is destroyed.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.cyretra.crux.a44cats.R;

public class BackGroundMusicService extends Service
{
    private static final String TAG = null;
    MediaPlayer backgroundMusicMediaPlayer;

    public IBinder onUnBind(Intent intent)
    {
        return null;
    }

    public void onStop()
    {
    }

    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {

        backgroundMusicMediaPlayer.stop();
        backgroundMusicMediaPlayer.release();
    }

    @Override
    public void onLowMemory()
    {

    }

    @Override
    public void onCreate()
    {

        super.onCreate();
        // The player must exist before onStartCommand and onDestroy run, because both use it
        // without a check.
        backgroundMusicMediaPlayer = MediaPlayer.create(this, R.raw.littleidea);
        backgroundMusicMediaPlayer.setLooping(true);
        backgroundMusicMediaPlayer.setVolume(100, 100);
    }


    @Override
    public void onStart(Intent intent, int startId)
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Runs on every startService call, and the volume set here replaces the one set in
        // onCreate. START_REDELIVER_INTENT asks the system to recreate the service and redeliver
        // the last intent if the process is killed.
        backgroundMusicMediaPlayer.start();
        backgroundMusicMediaPlayer.setVolume(0.025f, 0.025f );
        return START_REDELIVER_INTENT;

    }
}
