/*
 * Queues spoken payment announcements and plays them clip by clip through a SoundUtils pool. Each
 * queued entry is a list of keys, and initReceivableAudio maps each key to a raw sound resource.
 * startReceivableAudio appends an entry and starts one worker thread when none is running. The
 * worker plays the head entry's keys in order with a pause before each, removes the entry, and
 * continues until the queue is empty. isPlay and index are shared between callers and that thread.
 */
package com.rallemex.qiaocui.util;

import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 收款语音提示工具类
 */

public class ReceivableAudioUtil {

    /**
     * True while a worker thread owns the queue. It is set false only under the instance lock once
     * the queue is empty, which keeps startReceivableAudio from starting a second thread.
     */
    private boolean isPlay;
    private SoundUtils soundUtils;
    private List<List<String>> playAudioS;
    /**
     * Position within the head entry, reset to 0 once that entry is finished.
     */
    private int index = 0;
    private static ReceivableAudioUtil mReceivable;

    public static ReceivableAudioUtil getInstance() {
        if (mReceivable == null) {
            mReceivable = new ReceivableAudioUtil();
        }
        return mReceivable;
    }

    /**
     * 初始化语音
     */
    public void initReceivableAudio() {

        // A null soundUtils also serves as the not-yet-initialised flag, so the sound table is
        // loaded only once.
        if (soundUtils == null) {
            isPlay = false;
            // The list is synchronized because callers add entries while the worker reads and
            // removes them.
            playAudioS = Collections.synchronizedList(new ArrayList<List<String>>());
            //  创建声音工具对象
            soundUtils = new SoundUtils(Utils.getContext(), 1, 24);
            //  初始化声音
            soundUtils.putSound("零", R.raw.tts_0);
            soundUtils.putSound("壹", R.raw.tts_1);
            soundUtils.putSound("贰", R.raw.tts_2);
            soundUtils.putSound("叁", R.raw.tts_3);
            soundUtils.putSound("肆", R.raw.tts_4);
            soundUtils.putSound("伍", R.raw.tts_5);
            soundUtils.putSound("陆", R.raw.tts_6);
            soundUtils.putSound("柒", R.raw.tts_7);
            soundUtils.putSound("捌", R.raw.tts_8);
            soundUtils.putSound("玖", R.raw.tts_9);
            soundUtils.putSound("拾", R.raw.tts_ten);
            soundUtils.putSound("佰", R.raw.tts_hundred);
            soundUtils.putSound("仟", R.raw.tts_thousand);
            soundUtils.putSound("万", R.raw.tts_ten_thousand);
            soundUtils.putSound("亿", R.raw.tts_ten_million);
            soundUtils.putSound("点", R.raw.tts_dot);
            soundUtils.putSound("圆", R.raw.tts_yuan);
            soundUtils.putSound("支", R.raw.tts_success);
            soundUtils.putSound("币", R.raw.diaoluo_da);
            soundUtils.putSound("现", R.raw.tts_cash);
            soundUtils.putSound("商", R.raw.tts_business);
            soundUtils.putSound("会", R.raw.tts_member);
            soundUtils.putSound("微", R.raw.tts_wx);
            soundUtils.putSound("外", R.raw.neworder);
            soundUtils.putSound("取", R.raw.ordercancel);
        }
        if(playAudioS.size()!=0){
            startReceivableAudio(playAudioS.get(0));
        }
    }

    /**
     * 开始播放语音
     */
    public synchronized void startReceivableAudio(List<String> list) {
        // Lazy initialisation guarantees the queue exists before the add.
        if (soundUtils == null) initReceivableAudio();
        playAudioS.add(list);
        if (!isPlay) {
            isPlay = true;
            new Thread(new ThreadShow()).start();
        }
    }

    class ThreadShow implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    if (playAudioS.size() != 0) {
                        isPlay = true;
                        if (index < playAudioS.get(0).size()) {
                            // The first three clips each wait 1100 ms and later ones wait 550 ms.
                            // For example, a five-key entry waits 1100, 1100, 1100, 550 and 550 ms
                            // before its clips.
                            if (index==0||index==1||index==2){
                                Thread.sleep(1100);
                            }else{
                                Thread.sleep(550);
                            }
                            DebugUtil.debug("打印时间: " + new Date().toString());
                            if (soundUtils != null) {
                                soundUtils.playSound(playAudioS.get(0).get(index), SoundUtils.SINGLE_PLAY);
                                index++;
                            } else {
                                initReceivableAudio();
                            }
                        } else {
                            index = 0;
                            // An entry is removed only after all of it has played, so entries
                            // added meanwhile wait their turn.
                            playAudioS.remove(0);
                        }
                    } else {
                        // Emptiness is rechecked under the same lock startReceivableAudio holds.
                        // An entry added at that moment is therefore either seen here or finds
                        // isPlay false and starts a new thread.
                        synchronized (ReceivableAudioUtil.this) {
                            if (playAudioS.size() == 0) {
                                DebugUtil.debug("声音缓存为空...");
                                isPlay = false;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged and the loop keeps running.
                    e.printStackTrace();
                    DebugUtil.debug("thread error...");
                }
            }
        }
    }
}
