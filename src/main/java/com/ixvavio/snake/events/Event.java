package com.ixvavio.snake.events;

import android.content.Context;

public abstract class Event implements Comparable {

    public abstract int getPriority();

    public abstract String getMessage(Context context);

    public abstract int getIconRes();

    @Override
    public int compareTo(Object event) {
        // Subtraction cannot overflow with the priorities shown here, which all lie within 1..100.
        return getPriority() - ((Event)event).getPriority();
    }
}
