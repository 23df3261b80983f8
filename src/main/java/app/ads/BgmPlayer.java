/*
 * Plays looping background music from a fixed list of remote tracks through one shared
 * MediaPlayer. A track is picked by index with getTrackUrl, its address is rewritten by the app's
 * ProxyServer, and playUrl prepares and starts it at the saved volume; pause, resume and stop then
 * act on that same player. After stop releases the player and clears the field, resume rebuilds
 * playback from the track index stored in AdTimer.
 */
package app.ads;

import android.media.MediaPlayer;

import com.elnonor.voicebook.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.store.AdTimer;
import app.store.AppPrefs;
import app.proxy.ProxyServer;

public class BgmPlayer {
    public volatile static BgmPlayer instance;
    /**
     * The constructor fills nine entries, so indexes 0 to 8 are valid for getTrackUrl.
     */
    public List<String> playlist = new ArrayList<>();
    public MediaPlayer player;

    public BgmPlayer() {
        playlist.clear();
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/e84e-audiofreehighqps/BF/23/GKwRIRwFpZbkAB8YlgEI-opv.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/3ce4-audiofreehighqps/84/65/GKwRIJEFgTORADlEPwD-kVpB.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/d384-audiofreehighqps/6E/72/GKwRIMAFgTP_ADCCawD-kZCN.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/3ce4-audiofreehighqps/84/65/GKwRIJEFgTORADlEPwD-kVpB.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/3bb6-audiofreehighqps/6A/5E/CKwRIJEFVHLYACSpowDyatXG.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/601d-audiofreehighqps/16/DB/CKwRINsFMN2tAA_XyADpbQYj.m4a");
        playlist.add("https://aod.cos.tx.xmcdn.com/group24/M00/45/77/wKgJNVs3DPGydYbzAB5llrxVsmU923.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/2225-audiofreehighqps/EC/01/CKwRIaIFGPe7ABi7iADjrOLU.m4a");
        playlist.add("http://aod.cos.tx.xmcdn.com/storages/a6a5-audiofreehighqps/1C/D9/CKwRIUEFFOWKADeDTgDipJPy.m4a");
        player = new MediaPlayer();

    }

    public static BgmPlayer getInstance() {
        if (instance == null) {
            synchronized (BgmPlayer.class) {
                if (instance == null) {
                    instance = new BgmPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Out-of-range indexes return null instead of throwing; with nine entries, 9 or -1 give null.
     */
    public String getTrackUrl(int trackIndex) {
        if (trackIndex >= 0 && trackIndex < playlist.size()) {
            return playlist.get(trackIndex);
        } else {
            return null;
        }
    }

    public void playUrl(String url) {
        BaseApplication myApplication = BaseApplication.instance;
        ProxyServer proxyServer = myApplication.loaderConfig;
        // The proxy is created on first use and stored on the application so later calls reuse it.
        if (proxyServer == null) {
            proxyServer = myApplication.buildLoaderConfig();
            myApplication.loaderConfig = proxyServer;
        }
        String proxyUrl = proxyServer.getProxyUrl(url);
        // A player cleared by stop is replaced here.
        if (player == null) {
            player = new MediaPlayer();
        }

        try {
            // reset returns the player to its idle state, so a new data source can be set even if
            // a track was already playing.
            player.reset();
            AppPrefs prefs = AppPrefs.getInstance();
            // The saved volume, 0.2 when none is stored, is applied to both channels.
            float volume = prefs.prefs.getFloat("SINGER_BGM_VOLUME", 0.2f);
            player.setVolume(volume, volume);
            player.setDataSource(proxyUrl);
            player.setLooping(true);
            // prepare is synchronous and blocks the calling thread until the stream is ready; any
            // failure is printed and playback does not start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float volume) {
        try {
            if(player != null) {
                player.setVolume(volume, volume);
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception ignored) {
        }
    }

    public void resume() {
        try {
            if (player != null) {
                player.start();
            } else {
                // With no player, playback restarts from the track index stored in AdTimer.
                playUrl(getTrackUrl(AdTimer.getSingerBgm()));
            }
        } catch (Exception ignored) {
        }
    }

    public void stop() {
        try {
            if(player != null) {
                player.stop();
                player.release();
                // A released player cannot be reused, so the field is cleared and the next playUrl
                // or resume builds a new one.
                player = null;
            }
        } catch (Exception ignored) {
        }
    }
}
