package com.example.qsd.edictionary.utils;

import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtil {

    /** A time in ms since 1970 in the given pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Same as format: a timestamp in ms in the given pattern. */
    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * A game time in ms as the game screen shows it, minutes:seconds.hundredths: 12340 gives
     * "00:12.34", 75050 gives "01:15.05".
     */
    public static String formatBestTime(int millis) {
        int hundredths = (millis % 1000) / 10;
        int seconds = (millis / 1000) % 60;
        int minutes = millis / 60000;
        return String.format(Locale.CHINA, "%02d:%02d.%02d", minutes, seconds, hundredths);
    }

    /** The seconds shown by the chronometer ("MM:SS" or "H:MM:SS"); 0 if it shows none. */
    public static int getChronometerSeconds(Chronometer chronometer) {
        String text = chronometer.getText().toString().trim();
        if (text.length() == 0) {
            return 0;
        }
        int seconds = 0;
        for (String part : text.split(":")) {
            seconds = seconds * 60 + StringUtil.getIntString(part.replaceAll("\\D", ""));
        }
        return seconds;
    }
}
