package com.lz.localgamedzmysq.utils.LitteGameUtils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays the wooden fish sounds (R.raw.muyuN) with one SoundPool. Each raw sound is loaded once;
 * a sound asked for before it is loaded plays as soon as its load completes.
 */
public class SoundPoolUtil {
    private static SoundPoolUtil instance;
    private SoundPool mSoundPool;
    //raw 资源id -> SoundPool 中的声音id
    private SparseIntArray mSoundIds = new SparseIntArray();
    private Set<Integer> mLoadedIds = new HashSet<>();
    private Set<Integer> mWaitPlayIds = new HashSet<>();

    private SoundPoolUtil() {

    }

    public static SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }
        return instance;
    }

    /**
     * Plays the raw sound rawId, loading it first when this pool has not loaded it yet.
     */
    public void playTunkMuYuSoung(Context context, int rawId) {
        if (mSoundPool == null) {
            createSoundPool();
        }
        int soundId = mSoundIds.get(rawId, 0);
        if (soundId == 0) {
            soundId = mSoundPool.load(context.getApplicationContext(), rawId, 1);
            mSoundIds.put(rawId, soundId);
            mWaitPlayIds.add(soundId);
            return;
        }
        if (mLoadedIds.contains(soundId)) {
            play(soundId);
        } else {
            mWaitPlayIds.add(soundId);
        }
    }

    private void createSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mSoundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build();
        } else {
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status != 0) {
                    return;
                }
                mLoadedIds.add(sampleId);
                if (mWaitPlayIds.remove(sampleId)) {
                    play(sampleId);
                }
            }
        });
    }

    private void play(int soundId) {
        if (mSoundPool != null) {
            mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Frees the pool and forgets the loaded sounds; the next play creates a new pool.
     */
    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        mSoundIds.clear();
        mLoadedIds.clear();
        mWaitPlayIds.clear();
    }
}
