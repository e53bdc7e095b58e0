package com.example.mylibrary.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Files in the app's private files dir. Every method is synchronized on the class, so an append
 * from one thread and a read or trim from another never interleave.
 */
public class AndroidFile {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TOKEN_FILE = "aio_dev_token.properties";

    /**
     * The device token of this app key: made once (from the key and deviceId when there is one,
     * random otherwise), kept in a file and returned unchanged afterwards.
     */
    public static synchronized String getDevToken(Context context, String appKey, String deviceId) {
        File file = new File(context.getFilesDir(), TOKEN_FILE);
        Properties props = new Properties();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                ConsoleLog.error("getDevToken(): read error " + e.getMessage());
            }
        }
        String token = props.getProperty(appKey);
        if (token == null) {
            if (deviceId != null) {
                token = UUID.nameUUIDFromBytes((appKey + ":" + deviceId).getBytes(UTF8)).toString();
            } else {
                token = UUID.randomUUID().toString();
            }
            props.setProperty(appKey, token);
            try (FileOutputStream out = new FileOutputStream(file)) {
                props.store(out, null);
            } catch (IOException e) {
                ConsoleLog.error("getDevToken(): write error " + e.getMessage());
            }
        }
        return token;
    }

    /**
     * Adds one line at the end of the file, creating it if needed.
     */
    public static synchronized boolean appendLine(Context context, String name, String line) {
        File file = new File(context.getFilesDir(), name);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), UTF8)) {
            out.write(line);
            out.write('\n');
            return true;
        } catch (IOException e) {
            ConsoleLog.error("appendLine(): " + e.getMessage());
            return false;
        }
    }

    /**
     * The first max lines of the file; empty when the file does not exist.
     */
    public static synchronized List<String> readLines(Context context, String name, int max) {
        List<String> lines = new ArrayList<>();
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8))) {
            String line;
            while (lines.size() < max && (line = in.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            ConsoleLog.error("readLines(): " + e.getMessage());
        }
        return lines;
    }

    /**
     * Drops the first count lines and keeps the rest, including lines appended since they were read.
     */
    public static synchronized boolean removeFirstLines(Context context, String name, int count) {
        File file = new File(context.getFilesDir(), name);
        List<String> rest = readLines(context, name, Integer.MAX_VALUE);
        List<String> keep = count < rest.size() ? rest.subList(count, rest.size()) : new ArrayList<String>();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, false), UTF8)) {
            for (String line : keep) {
                out.write(line);
                out.write('\n');
            }
            return true;
        } catch (IOException e) {
            ConsoleLog.error("removeFirstLines(): " + e.getMessage());
            return false;
        }
    }
}
