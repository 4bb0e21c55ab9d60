/*
 * Walks the app screen by screen as text. Each screen is built with setup, then the main looper
 * runs ten times between short sleeps so replies can land before the visible texts are printed.
 * Each tap finds the first visible view whose text equals it and clicks it, through its list when
 * it sits in an AdapterView, then prints any toast. The walk then moves to the screen the click
 * started or reprints the current one, and it stops at the first tap that matches nothing.
 */
package com.lorvavel.balvarta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storyserver.StoryServer;

/**
 * The README's start command, left out of the test run: starts the story server's stand-in
 * (-Dstories=FILE, else its default data), points the app at it, launches the manifest's launcher
 * activity under Robolectric and prints the texts its screen shows. -Dtaps="text,text" taps the
 * views showing those texts in turn, printing each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // When -Dstories is absent, the server's default data file is used.
        StoryServer server = StoryApp.serve(Paths.get(System.getProperty("stories", StoryServer.DEFAULT_DATA.toString())));
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String tap : System.getProperty("taps", "").split(",")) {
            // An empty -Dtaps splits into one empty string; skipping it means no taps run.
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("-- tap: " + tap);
            View view = find(activity.getWindow().getDecorView(), tap);
            if (view == null) {
                System.out.println("(nothing shows \"" + tap + "\")");
                break;
            }
            click(view);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            // Only intents that name a component become the next screen; a chooser or a URI intent
            // without one leaves the current screen reprinted.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = show(next);
            } else {
                print(activity.getWindow().getDecorView(), "");
            }
        }
        server.stop();
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // About one second of sleeping and idling lets the screen's requests answer; replies
        // slower than that miss the print.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Checkable views print their state, as "[x] text" or "[ ] text", and other clickable
            // texts print as "[text]".
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            } else if (view.isClickable()) {
                text = "[" + text + "]";
            }
            System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of list views are indented two more spaces, so rows stand apart from
                // the rest.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof AdapterView ? "  " : ""));
            }
        }
    }

    /**
     * Depth-first search in child order; the first visible exact match wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        // Climbs to the ancestor that is a direct child of an AdapterView. Clicking that row
        // through the list fires its item-click listener, which a plain performClick on a text
        // inside the row would not.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }
}
