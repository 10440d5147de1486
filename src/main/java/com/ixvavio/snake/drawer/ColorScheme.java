/*
 * Two fixed palettes of opaque ARGB colour ints, read field by field by code in the drawer
 * package; each constant's thirteen arguments fill the fields in declaration order.
 */
package com.ixvavio.snake.drawer;

/**
 * Colours of MinimalisticRenderer. Wall, body, head, snack, meal and teleport
 * differ in hue as well as in brightness.
 */
public enum ColorScheme {
    /**
     * Arguments follow the constructor's parameter order, so a new colour needs a parameter, a
     * field and a value in both constants.
     */
    LIGHT(0xFF333333, 0xFFF4F4EC, 0xFFFFFFFF, 0xFFD0D0C8, 0xFF1B5E20, 0xFF0D3010, 0xFF43A047,
            0xFF2E7D32, 0xFFE53935, 0xFFFFB300, 0xFF5D4037, 0xFF3E2723, 0xFF1E88E5),
    DARK(0xFFE0E0E0, 0xFF121212, 0xFF202020, 0xFF303030, 0xFFB2FF59, 0xFF76FF03, 0xFF64DD17,
            0xFF33691E, 0xFFFF5252, 0xFFFFD740, 0xFF8D6E63, 0xFF5D4037, 0xFF40C4FF);

    final int textColor;
    final int backgroundColor;
    final int emptyFill;
    final int emptyStroke;
    /**
     * Empty cells, head, body and wall each have a fill and a stroke; snack and meal have only a
     * fill, and teleport a single colour.
     */
    final int headFill;
    final int headStroke;
    final int bodyFill;
    final int bodyStroke;
    final int snackFill;
    final int mealFill;
    final int wallFill;
    final int wallStroke;
    final int teleportColor;

    ColorScheme(int textColor, int backgroundColor, int emptyFill, int emptyStroke, int headFill,
                int headStroke, int bodyFill, int bodyStroke, int snackFill, int mealFill,
                int wallFill, int wallStroke, int teleportColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.emptyFill = emptyFill;
        this.emptyStroke = emptyStroke;
        this.headFill = headFill;
        this.headStroke = headStroke;
        this.bodyFill = bodyFill;
        this.bodyStroke = bodyStroke;
        this.snackFill = snackFill;
        this.mealFill = mealFill;
        this.wallFill = wallFill;
        this.wallStroke = wallStroke;
        this.teleportColor = teleportColor;
    }
}
