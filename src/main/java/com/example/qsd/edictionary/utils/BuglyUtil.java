/*
 * Sets up Tencent Bugly crash reporting so that reports are uploaded only from the app's main
 * process. The current process name is read from /proc/<pid>/cmdline and compared with the package
 * name, which Android uses as the main process name.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglyUtil {

    public static void initCrashReport(Context context) {

        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null name from a failed read counts as the main process, so uploads stay enabled.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline ends in NUL bytes. trim() removes them, along with any other characters at
            // or below a space, so the name can be compared with the package name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // This is reached only when reading throws, and the caller treats null as the main
        // process.
        return null;
    }

}
