/*
 * Static entry point that always returns the GoogleAnalyticsTracker singleton typed as an
 * EventTracker, so callers depend only on the interface.
 */
package com.ixvavio.snake.utils.social;

import com.ixvavio.snake.social.GoogleAnalyticsTracker;
import com.ixvavio.snake.utils.EventTracker;

/**
 * Gives the tracker that progress, such as an unlocked labyrinth, is reported to.
 */
public final class SocialClient {

    private SocialClient() {
        super();
    }

    public static EventTracker getInstance() {
        return GoogleAnalyticsTracker.getInstance();
    }
}
