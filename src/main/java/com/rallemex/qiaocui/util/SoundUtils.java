package com.rallemex.qiaocui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Keys are Strings, so SparseArray (int keys only) does not fit this map.
 */
@SuppressLint("UseSparseArrays")
public class SoundUtils {

    private Context context;

    /** 播放次数 */
    public static final int SINGLE_PLAY = 0;
    /**
     * Passed as the loop count; 0 plays once, -1 repeats until stopped.
     */
    public static final int INFINITE_PLAY = -1;      // 无限循环

    /** 音量类型 */
    private float soundVolType = 1f;

    /** 音频池 */
    private SoundPool soundPool;

    /** 音频列表 */
    private HashMap<String, Integer> soundPoolMap;

    /**
     * 初始化
     * @param context
     * @param soundVolType    音量类型
     * @param maxStream         最大通道数
     */
    public SoundUtils(Context context, float soundVolType, int maxStream) {
        this.context = context;
        // Volume above 1 is clamped to 1; values below 1, including negative ones, pass through
        // unchanged.
        this.soundVolType = soundVolType > 1 ? 1 : soundVolType;
        // Sample-rate quality 0 is the SoundPool default; maxStream caps how many sounds can play
        // at once.
        soundPool = new SoundPool(maxStream, AudioManager.STREAM_SYSTEM, 0);
        soundPoolMap = new HashMap<String, Integer>();
    }


    /**
     * 添加音频
     * @param key          音频键值(作为播放关键字)
     * @param resourceId    音频资源id
     */
    public void putSound(String key, int resourceId) {
        // load is asynchronous, so a sound played right after it is added may not be ready yet.
        soundPoolMap.put(key, soundPool.load(context, resourceId, 1));
    }


    /**
     * 播放音频
     * @param key      音频键值
     * @param loop    循环次数
     */
    public void playSound(String key, int loop) {
        // 音频id，左音量，右音量，优先级，循环次数，速率
        soundPool.play(soundPoolMap.get(key), soundVolType, soundVolType, 1, loop, 1f);
    }

}
