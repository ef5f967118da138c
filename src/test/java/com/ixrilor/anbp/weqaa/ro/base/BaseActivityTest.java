/*
 * Robolectric tests that drive BaseActivity through a subclass whose handlers record each call and
 * can throw on demand. Each test builds a fresh activity with one chosen handler set to fail, runs
 * lifecycle steps or input events, and then checks three things: the recorded call order, the
 * return values or finishing state, and the error-level log entries under the reporter's tag. A
 * throw happens only after the handler has recorded itself, so the call list is the same whether
 * or not that handler fails.
 */
package com.ixrilor.anbp.weqaa.ro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A subclass as an app writes it: each handler calls its super version, then may throw. */
    public static class Probe extends BaseActivity {
        /**
         * Each handler appends its name and then any arguments it received, in the order of the
         * calls.
         */
        final List<Object> calls = new ArrayList<>();
        /**
         * Names the one handler that throws; no handler is named "", so the baseline run throws
         * nowhere.
         */
        String failIn = "";

        /**
         * The Error's message is the handler name, which assertReported compares; returning true
         * gives key handlers a true answer when they don't fail.
         */
        private boolean ran(String name, Object... args) {
            calls.add(name);
            calls.addAll(Arrays.asList(args));
            if (name.equals(failIn)) {
                throw new Error(name);
            }
            return true;
        }

        /**
         * Super runs before recording, so a throw here comes after the base work for this step is
         * done.
         */
        @Override protected void handleCreate(Bundle b) { super.handleCreate(b); ran("create"); }
        @Override protected void handleStart() { super.handleStart(); ran("start"); }
        @Override protected void handlePostCreate(Bundle b) { super.handlePostCreate(b); ran("postCreate"); }
        @Override protected void handleResume() { super.handleResume(); ran("resume"); }
        @Override protected void handlePause() { super.handlePause(); ran("pause"); }
        @Override protected void handleStop() { super.handleStop(); ran("stop"); }
        @Override protected void handleRestart() { super.handleRestart(); ran("restart"); }
        @Override protected void handleNewIntent(Intent i) { super.handleNewIntent(i); ran("newIntent"); }
        @Override protected void handleDestroy() { super.handleDestroy(); ran("destroy"); }

        @Override protected void handleActivityResult(int request, int result, Intent data) {
            super.handleActivityResult(request, result, data);
            ran("result", request, result, data);
        }

        @Override protected void handleConfigurationChanged(Configuration config) {
            super.handleConfigurationChanged(config);
            ran("configuration", config);
        }

        /**
         * Key and trackball handlers skip super, so their answer comes only from ran.
         */
        @Override protected boolean handleKeyDown(int k, KeyEvent e) { return ran("keyDown"); }
        @Override protected boolean handleKeyUp(int k, KeyEvent e) { return ran("keyUp"); }
        @Override protected boolean handleKeyLongPress(int k, KeyEvent e) { return ran("keyLongPress"); }
        @Override protected boolean handleKeyMultiple(int k, int n, KeyEvent e) { return ran("keyMultiple"); }
        @Override protected boolean handleTrackballEvent(MotionEvent e) { return ran("trackball"); }
    }

    /**
     * failIn is set before any lifecycle call, because create itself may be the one that throws.
     */
    private static ActivityController<Probe> build(String failIn) {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class);
        controller.get().failIn = failIn;
        return controller;
    }

    /**
     * Every entry under the tag must be at error level, and the list of messages must match
     * exactly in count and order across the whole test.
     */
    private static void assertReported(String... messages) {
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ErrorReporter.TAG)) {
            assertEquals(Log.ERROR, item.type);
            got.add(item.throwable.getMessage());
        }
        assertEquals(Arrays.asList(messages), got);
    }

    /**
     * With no failure the activity keeps running and nothing is logged; a throwing create leaves
     * it finishing, with exactly one report.
     */
    @Test
    public void createThatThrowsIsReportedAndFinishes() {
        assertFalse(build("").create().get().isFinishing());
        assertReported();
        assertTrue(build("create").create().get().isFinishing());
        assertReported("create");
    }

    @Test
    public void lifecycleReachesHandlersAndAThrowLeavesTheActivityRunning() {
        // The leading "" is a baseline run; each later name makes just that step throw.
        String[] names = {"", "start", "postCreate", "resume", "pause", "stop", "restart", "newIntent", "destroy"};
        for (String name : names) {
            Probe activity = build(name).create().start().postCreate(null).resume().pause().stop().restart()
                    .newIntent(new Intent()).destroy().get();
            assertEquals(Arrays.asList("create", "start", "postCreate", "resume", "pause", "stop", "restart",
                    "start", "newIntent", "destroy"), activity.calls);
            assertFalse(name, activity.isFinishing());
        }
        // restart runs start again, so a throwing start is reported twice.
        assertReported("start", "start", "postCreate", "resume", "pause", "stop", "restart", "newIntent", "destroy");
    }

    /**
     * Result and configuration each pass their arguments through unchanged, and a throw in either
     * still reaches the next call.
     */
    @Test
    public void resultAndConfigurationReachHandlersAndAThrowIsReported() {
        Intent data = new Intent();
        Configuration config = new Configuration();
        for (String name : new String[] {"", "result", "configuration"}) {
            Probe activity = build(name).create().get();
            activity.onActivityResult(7, 3, data);
            activity.onConfigurationChanged(config);
            assertEquals(Arrays.asList("create", "result", 7, 3, data, "configuration", config), activity.calls);
        }
        assertReported("result", "configuration");
    }

    /**
     * Example: with name "keyUp", answers are {true, false, true, true, true}; names[i] pairs with
     * answers[i-1] because names[0] is the baseline.
     */
    @Test
    public void keysAndTrackballReturnTheHandlersAnswerAndFalseOnAThrow() {
        String[] names = {"", "keyDown", "keyUp", "keyLongPress", "keyMultiple", "trackball"};
        int code = KeyEvent.KEYCODE_A;
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        for (String name : names) {
            Probe a = build(name).create().get();
            boolean[] answers = {a.onKeyDown(code, key), a.onKeyUp(code, key), a.onKeyLongPress(code, key),
                    a.onKeyMultiple(code, 2, key), a.onTrackballEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0))};
            for (int i = 1; i < names.length; i++) {
                assertEquals(names[i], !names[i].equals(name), answers[i - 1]);
            }
        }
        // Drops the baseline, leaving the five failures in the order they were run.
        assertReported(Arrays.copyOfRange(names, 1, names.length));
    }

    /**
     * An outside touch with finish-on-touch-outside set makes the base answer true and finish; a
     * null event makes the base throw a NullPointerException, which is reported and answered with
     * false.
     */
    @Test
    public void touchReturnsTheBaseAnswerAndFalseWhenTheBaseThrows() {
        Probe activity = build("").setup().get();
        activity.setFinishOnTouchOutside(true);
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)));
        assertTrue(activity.isFinishing());
        assertFalse(activity.onTouchEvent(null));
        // Index 0 holds this test's only report, the one from the null event.
        assertTrue(ShadowLog.getLogsForTag(ErrorReporter.TAG).get(0).throwable instanceof NullPointerException);
    }
}
