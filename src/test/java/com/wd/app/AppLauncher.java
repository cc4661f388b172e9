/*
 * Runs the app under Robolectric outside the normal tests and replays a script of platform calls
 * against it. It prints each call, each query's answer and every callback as it arrives. The
 * platform receiver is registered before the activity is built, so callbacks raised during
 * start-up are printed too.
 */
package com.wd.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.wd.base.WDUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (see README): launches AppActivity as Android does and plays the platform with the
 * calls in the file named by -Dcalls, one a line: "CODE PARAM" sends a message, "? CODE PARAM"
 * asks a query. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        WDUtils.setPlatformHandler(new Handler(Looper.getMainLooper(), msg -> {
            System.out.println("callback " + msg.what + " result " + msg.arg1 + ": " + msg.getData().getString("param"));
            return true;
        }));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            boolean query = line.startsWith("?");
            // Only the first space splits a line: in "? 109 Y;rewarded" the code is 109 and the
            // param is "Y;rewarded", so a param may itself contain spaces.
            String[] call = (query ? line.substring(1).trim() : line).split(" ", 2);
            // A code that is not an integer throws and ends the run.
            int code = Integer.parseInt(call[0]);
            String param = call.length > 1 ? call[1] : "";
            System.out.println((query ? "> query " : "> message ") + code + " " + param);
            if (query) {
                System.out.println("answer " + code + ": " + WDUtils.getRetStringMessage(code, param));
            } else {
                WDUtils.sendMessage(code, param);
            }
            // Runs past the code's delays, the longest of which is 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        }
        // Tearing the activity down sends the helpers their pause, stop and destroy calls.
        controller.pause().stop().destroy();
    }
}
