/*
 * Wraps every Activity lifecycle, result, configuration and input callback so that the framework
 * enters through a final onX method while a subclass customises behaviour by overriding the
 * matching protected handleX method. Every wrapper except onTouchEvent calls its handleX inside a
 * try block and passes any Throwable to ErrorReporter.report. Each default handleX calls the
 * matching super.onX, so an override must call super.handleX to keep the platform behaviour. Touch
 * events have no handle method and go straight to Activity.
 */
package com.ixrilor.anbp.weqaa.ro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Activity whose callbacks are final and forward to overridable handlers;
 * any Throwable a handler throws is reported instead of crashing the app.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Unlike the other wrappers, a failure during creation also calls finish(), so the
        // activity is closed rather than left running after setup threw.
        try {
            handleCreate(savedInstanceState);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as OutOfMemoryError, which are reported
            // here instead of propagating.
            ErrorReporter.report(e);
            finish();
        }
    }

    /**
     * The default only forwards to Activity; an override that skips super.handleActivityResult
     * also skips the Activity implementation.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        try {
            handleConfigurationChanged(config);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Activity throws SuperNotCalledException when a lifecycle callback never calls through to
     * super, so an override of this and the other lifecycle handlers must call the super handler.
     */
    protected void handleCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void handleDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onDestroy() {
        try {
            handleDestroy();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts false so that a throwing handler reports the key as not handled and the event can
        // propagate to the system's fallback handling.
        boolean returnValue = false;
        try {
            returnValue = handleKeyDown(keyCode, event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }

    protected boolean handleKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // As in onKeyDown, an exception yields false, meaning the long press is treated as
        // unconsumed.
        boolean returnValue = false;
        try {
            returnValue = handleKeyLongPress(keyCode, event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }

    /**
     * repeatCount is passed through unchanged to Activity.onKeyMultiple.
     */
    protected boolean handleKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // An exception yields false, so the repeated key event is reported as not consumed.
        boolean returnValue = false;
        try {
            returnValue = handleKeyMultiple(keyCode, repeatCount, event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }

    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // A throwing handler makes the key-up count as unhandled, the same rule as the other key
        // wrappers.
        boolean returnValue = false;
        try {
            returnValue = handleKeyUp(keyCode, event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }

    /**
     * Runs when an existing instance receives a new Intent; getIntent() is not updated by this
     * default, so an override that needs it must call setIntent itself.
     */
    protected void handleNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        try {
            handleNewIntent(intent);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Must reach super.onPause like every lifecycle handler, or Activity reports a missing super
     * call.
     */
    protected void handlePause() {
        super.onPause();
    }

    @Override
    protected final void onPause() {
        try {
            handlePause();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Runs after handleStart during creation, receiving the same saved-state Bundle as
     * handleCreate, which may be null on a first launch.
     */
    protected void handlePostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {
        try {
            handlePostCreate(savedInstanceState);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleRestart() {
        super.onRestart();
    }

    @Override
    protected final void onRestart() {
        try {
            handleRestart();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleResume() {
        super.onResume();
    }

    @Override
    protected final void onResume() {
        try {
            handleResume();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleStart() {
        super.onStart();
    }

    @Override
    protected final void onStart() {
        try {
            handleStart();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleStop() {
        super.onStop();
    }

    @Override
    protected final void onStop() {
        try {
            handleStop();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    protected boolean handleTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        // A throwing handler makes the trackball event count as unconsumed.
        boolean returnValue = false;
        try {
            returnValue = handleTrackballEvent(event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }

    /**
     * Has no handle hook: because it is final, subclasses cannot replace touch handling at the
     * Activity level, and only Activity's own implementation runs inside the try block.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        try {
            returnValue = super.onTouchEvent(event);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return returnValue;
    }
}
