/*
 * Sets up the process-wide helpers once, before any activity starts: the asset reader and
 * preferences first, then the current level load, analytics, version tracking, vibration and the
 * event manager.
 */
package com.ixvavio.snake;

import android.app.Application;

import com.ixvavio.snake.game.LevelManager;
import com.ixvavio.snake.utils.AssetReader;
import com.ixvavio.snake.utils.Prefs;
import com.ixvavio.snake.utils.VersionTracker;
import com.ixvavio.snake.utils.Vibro;
import com.ixvavio.snake.events.EventManager;
import com.ixvavio.snake.social.GoogleAnalyticsTracker;

public class SnakeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
		try {
			// Loading AsyncTask here runs its static initialization on the main thread; any
			// failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
		}
        AssetReader.init(this);
        Prefs.init(this);
        LevelManager.getInstance().loadCurrentLevel();
        GoogleAnalyticsTracker.initialize(this);
        VersionTracker.init(this);
        Vibro.init(this);
        EventManager.initialize();
    }
}
