/*
 * Builds renderers by type and keeps the chosen type, cached in memory and saved as its ordinal in
 * the drawermanager preferences. GameView asks it for the current renderer when no drawer is
 * passed in.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;

import com.ixvavio.snake.utils.Prefs;

public final class DrawerManager {
    private static DrawerManager instance = new DrawerManager();
    private DrawerType drawerType = null;

    public static DrawerManager getInstance() {
        return DrawerManager.instance;
    }

    private DrawerManager() {
        super();
    }

    /**
     * Static factory: each of the three types maps to one renderer, and the two minimalistic ones
     * differ only by color scheme. A null type throws NullPointerException from the switch.
     */
    public static Drawer createDrawer(Context context, DrawerType drawerType) {
        BaseDrawer drawer = null;

        switch (drawerType) {

            case SIMPLE:
                drawer = new BitmapRenderer(context);
                break;

            case MINIMALISTIC_LIGHT:
                drawer = new MinimalisticRenderer(context, ColorScheme.LIGHT);
                break;

            case MINIMALISTIC_DARK:
                drawer = new MinimalisticRenderer(context, ColorScheme.DARK);
                break;
        }

        return drawer;
    }

    public final Drawer createCurrentDrawer(Context context) {
        return createDrawer(context, getDrawerType());
    }

    /**
     * The type comes from the drawer object itself, and commit writes it synchronously before
     * returning.
     */
    public final void setDrawerType(final Drawer drawer) {
        drawerType = drawer.getType();

        Prefs.getPrefs("drawermanager")
                .edit()
                .putInt("drawertype", drawerType.ordinal())
                .commit();
    }

    public final DrawerType getDrawerType() {
        // The type is loaded on first use and defaults to MINIMALISTIC_LIGHT. The stored value is
        // an ordinal, so reordering DrawerType changes what saved settings mean, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        if (drawerType == null) {
            int drawerTypeOrdinal = Prefs.getPrefs("drawermanager").getInt("drawertype", DrawerType.MINIMALISTIC_LIGHT.ordinal());
            drawerType = DrawerType.values()[drawerTypeOrdinal];
        }

        return drawerType;
    }
}
