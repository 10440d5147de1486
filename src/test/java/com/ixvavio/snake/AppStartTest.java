/*
 * Robolectric tests of the first screen. A fresh start shows the main menu with the game choice
 * and the sign-in button but no resume, and a stored isSaved flag adds the resume button. print
 * dumps the menu's visible texts to standard output and checks nothing.
 */
package com.ixvavio.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavio.snake.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: SnakeApplication, then MainActivity showing the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Depth-first walk: a TextView is printed only while shown, and ViewGroups are recursed into.
     * Buttons extend TextView, so their labels are printed too.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void startsOnTheMainMenu() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        print(activity.findViewById(R.id.content_container));
        assertNotNull(activity.findViewById(R.id.choose_game_type));
        // With no saved game, resume is absent from the layout rather than hidden, so findViewById
        // returns null.
        assertNull(activity.findViewById(R.id.resume));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in).getVisibility());
    }

    @Test
    public void offersResumeWhenAGameIsSaved() {
        // Only the flag is stored, with no game string; that is enough for the menu to add resume,
        // and tapping it is not exercised here.
        Prefs.getPrefs("games_prefs").edit().putBoolean("isSaved", true).commit();
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.resume));
    }
}
