/*
 * Base for post-game notices: each subclass supplies a priority, a localized message and an icon,
 * and events compare by priority ascending.
 */
package com.ixvavio.snake.events;

import android.content.Context;

public abstract class Event implements Comparable<Event> {

    public abstract int getPriority();

    public abstract String getMessage(Context context);

    public abstract int getIconRes();

    @Override
    public int compareTo(Event event) {
        return getPriority() - event.getPriority();
    }
}
