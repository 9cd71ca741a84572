/*
 * Runs the LaunchApp JUnit class from a plain main(), prints each failure's header and stack trace
 * and then a one-line summary, and exits with 0 on success or 1 otherwise.
 */
package com.meldebex.pike;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): starts the app under Robolectric by running LaunchApp (see README). */
public class RunApp {
    public static void main(String[] args) {
        // A value given on the command line is kept, and only an unset property defaults to false.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("RunApp: " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
