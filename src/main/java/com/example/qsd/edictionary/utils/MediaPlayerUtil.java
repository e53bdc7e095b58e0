/*
 * Plays short feedback sounds and arbitrary audio URIs through MediaPlayer, and runs a
 * speech-recognition dialog whose JSON result is turned into plain text. The sound helpers pick a
 * random raw resource from one of three arrays and pass it to startGradeLimitPlayer, which plays
 * it only when the grade id matches one of three fixed values. The overloads without a grade id
 * pass null as the grade id. Playback is started on the application thread pool, and the
 * completion listener is attached there after start. Recognition results go through parseVoice
 * before they reach the caller's RecognizerResultListener.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * 播放音频工具类
 */
public class MediaPlayerUtil {

    /**
     * Holds the player from the most recent startPlayer(int) call; the URI overload does not touch
     * it.
     */
    private static MediaPlayer mMediaPlayer;

    //定义一些声音的数组，用于选取随意性播放
    private static int wrongSoungs[] = new int[]{
            R.raw.awoo, R.raw.dongong, R.raw.duangduang, R.raw.duong,
            R.raw.enenen, R.raw.no, R.raw.wrong1, R.raw.wrong2
    };

    private static int goodSoungs[] = new int[]{
            R.raw.allyes3, R.raw.clap, R.raw.dadadaaa, R.raw.dingdong, R.raw.good_w,
            R.raw.fireworks, R.raw.right0, R.raw.right1, R.raw.right2, R.raw.yahoo,
            R.raw.yeh, R.raw.yeh2
    };

    private static int allRightSoungs[] = new int[]{
            R.raw.allyes2, R.raw.allyes3, R.raw.clap, R.raw.dadada, R.raw.dangdangdang,
            R.raw.excellent, R.raw.fireworks
    };

    /**
     * Default bound on the random pick: with 7, only the first seven entries of an array can be
     * chosen unless a caller passes a larger size that still fits the array.
     */
    private static int mDefault = 7;

    public static int getWrongSoungs() {
        return getWrongSoungs(mDefault);
    }

    /**
     * Picks uniformly from the first size entries; a size above the array length falls back to
     * mDefault. Example: wrongSoungs has 8 entries, so size 8 can return any of them, while size
     * 20 becomes 7. A size of zero or below makes Random.nextInt throw IllegalArgumentException.
     */
    public static int getWrongSoungs(int size) {
        int i = size <= wrongSoungs.length ? size : mDefault;
        int index = new Random().nextInt(i);
        return wrongSoungs[index];
    }

    public static int getGoodSoungs() {
        return getGoodSoungs(mDefault);
    }

    /**
     * Same rule as getWrongSoungs; goodSoungs has 12 entries, so the last five are reachable only
     * through an explicit size above 7.
     */
    private static int getGoodSoungs(int size) {
        int i = size <= goodSoungs.length ? size : mDefault;
        int index = new Random().nextInt(i);
        return goodSoungs[index];
    }

    public static int getAllRightSoungs() {
        return getAllRightSoungs(mDefault);
    }

    /**
     * allRightSoungs has exactly 7 entries, so the default already covers the whole array, and any
     * size above 7 falls back to the same range.
     */
    public static int getAllRightSoungs(int size) {
        int i = size <= allRightSoungs.length ? size : mDefault;
        int index = new Random().nextInt(i);
        return allRightSoungs[index];
    }

    public static void playerAllRightSoungs(int size) {
        startGradeLimitPlayer(getAllRightSoungs(size));
    }

    public static void playerAllRightSoungs() {
        startGradeLimitPlayer(getAllRightSoungs());
    }

    public static void playerGoodSoungs(int size) {
        startGradeLimitPlayer(getGoodSoungs(size));
    }

    public static void playerGoodSoungs() {
        startGradeLimitPlayer(getGoodSoungs());
    }

    public static void playerWrongSoungs(int size) {
        startGradeLimitPlayer(getWrongSoungs(size));
    }

    public static void playerWrongSoungs() {
        startGradeLimitPlayer(getWrongSoungs());
    }

    public static void playerReadyGo() {
        startGradeLimitPlayer(R.raw.ready_go);
    }

    public static void playerAllRightSoungs(int size, String gradeId) {
        startGradeLimitPlayer(getAllRightSoungs(size), gradeId);
    }

    public static void playerAllRightSoungs(String gradeId) {
        startGradeLimitPlayer(getAllRightSoungs(), gradeId);
    }

    public static void playerGoodSoungs(int size, String gradeId) {
        startGradeLimitPlayer(getGoodSoungs(size), gradeId);
    }

    public static void playerGoodSoungs(String gradeId) {
        startGradeLimitPlayer(getGoodSoungs(), gradeId);
    }

    public static void playerWrongSoungs(int size, String gradeId) {
        startGradeLimitPlayer(getWrongSoungs(size), gradeId);
    }

    public static void playerWrongSoungs(String gradeId) {
        startGradeLimitPlayer(getWrongSoungs(), gradeId);
    }

    public static void playerReadyGo(String gradeId) {
        startGradeLimitPlayer(R.raw.ready_go, gradeId);
    }

    /**
     * Forwards with a null grade id, so whether anything plays rests on the grade check below.
     */
    public static void startGradeLimitPlayer(int soungs) {
        startGradeLimitPlayer(soungs, null);
    }

    /**
     * 仅在指定年级下播放声音
     */
    public static void startGradeLimitPlayer(int soungs, String gradeId) {
        // Plays only when gradeId equals one of these three fixed ids; any other id returns
        // without creating a player.
        if (StringUtil.isSame("8e14eed3b866530a5aebe72e7f26d77c", gradeId) ||
                StringUtil.isSame("207316d42cb9091389414110e4f9ff06", gradeId) ||
                StringUtil.isSame("439df516ab9db5bf116224ea7351f5a9", gradeId)) {
            startPlayer(soungs);
        }
    }

    /**
     * Creates the player synchronously from a raw resource, then starts it on the thread pool and
     * returns at once. The player is stopped and released when playback completes, so callers
     * should not use it after that.
     */
    public static MediaPlayer startPlayer(final int soungs) {
        final MediaPlayer player = MediaPlayer.create(CustomerApplication.getInstance(), soungs);
        mMediaPlayer = player;
        //异步播放
        CustomerApplication.threadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The runnable uses the player created in this call, not the shared field.
                player.start();
                // The listener is set after start(), from the worker thread.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
            }
        });
        return mMediaPlayer;
    }

    /**
     * Synchronized only across callers of this overload. The returned player is not released here,
     * so its lifetime belongs to the caller. The callback, if non-null, fires when playback ends.
     */
    public synchronized static MediaPlayer startPlayer(String uriString, final PlayerCallBack callBack) {
        Uri uri = Uri.parse(uriString);

        final MediaPlayer mediaPlayer = MediaPlayer.create(CustomerApplication.getInstance(), uri);
        mediaPlayer.setLooping(false);

        CustomerApplication.threadPool().execute(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (callBack != null) {
                            callBack.onCompletion();
                        }
                    }
                });
            }
        });
        return mediaPlayer;
    }

    public static void startEnglishSpeechRecognizer(final Context context, final RecognizerResultListener listener) {
        startSpeechRecognizer(context, listener, "en_us");
    }

    public static void startSpeechRecognizer(final Context context, final RecognizerResultListener listener) {
        startSpeechRecognizer(context, listener, "zh_cn");
    }

    /**
     * Opens a recognizer dialog in the given language code; the two wrappers pass en_us and zh_cn,
     * and the accent is always mandarin.
     */
    public static void startSpeechRecognizer(final Context context, final RecognizerResultListener listener, String language) {
        RecognizerDialog mDialog = new RecognizerDialog(context, null);
        // 设置参数
        mDialog.setParameter("language", language);//设置识别评测语种
        mDialog.setParameter("accent", "mandarin");//设置中文语言区域，mandarin（普通话）
        mDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult, boolean isLast) {
                // Only results with isLast false are parsed and forwarded, each lowercased; the
                // final callback is dropped.
                if (!isLast) {
                    String result = parseVoice(recognizerResult.getResultString());
                    listener.onResult(result.toLowerCase());
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // An error is shown as a short Toast and is also passed to the listener in its
                // string form.
                Toast.makeText(context, speechError.toString(), Toast.LENGTH_SHORT).show();
                listener.onError(speechError.toString());
            }
        });
        mDialog.show();
    }

    /**
     * 语音听写结果解析
     */
    private static String parseVoice(String resultString) {
        // Joins the first candidate word of each ws segment, in order. Example: segments whose
        // first candidates are "hel" and "lo" give "hello". A segment with an empty cw list throws
        // IndexOutOfBoundsException.
        Gson gson = new Gson();
        Voice voiceBean = gson.fromJson(resultString, Voice.class);

        StringBuffer sb = new StringBuffer();
        ArrayList<Voice.WSBean> ws = voiceBean.ws;
        for (Voice.WSBean wsBean : ws) {
            String word = wsBean.cw.get(0).w;
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * Subclasses implement onCompletion, which is called when playback started by
     * startPlayer(String, ...) ends.
     */
    public static abstract class PlayerCallBack {
        protected abstract void onCompletion();
    }

    /**
     * Both methods are empty defaults, so callers override only the ones they need.
     */
    public static class RecognizerResultListener {
        public void onResult(String result) {

        }

        public void onError(String speechError) {

        }
    }
    /**
     * 用来解析Bean的类
     */
    public class Voice {

        /**
         * Gson fills these fields by name from the recognizer JSON: ws is a list of segments, each
         * with a cw list of candidates whose text is in w.
         */
        public ArrayList<WSBean> ws;

        public class WSBean {
            public ArrayList<CWBean> cw;
        }

        public class CWBean {
            public String w;
        }
    }
}
