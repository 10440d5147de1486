/*
 * Names the three renderer styles, each tied to a string resource used as its display label.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;

import com.ixvavio.snake.R;

public enum DrawerType {
    SIMPLE(R.string.drawer_gold_snake),
    MINIMALISTIC_LIGHT(R.string.drawer_minimalistic_light),
    MINIMALISTIC_DARK(R.string.drawer_minimalistic_dark);

    private final int labelResId;

    DrawerType(int labelResId) {
        this.labelResId = labelResId;
    }

    /**
     * Labels come in declaration order, so index i matches values()[i] and the ordinal
     * DrawerManager stores.
     */
    public static String[] getDisplayNames(Context context) {
        String[] r = new String[values().length];

        for (int i = 0; i < r.length; i++) {
            r[i] = context.getString(values()[i].labelResId);
        }

        return r;
    }
}
