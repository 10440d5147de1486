package com.ixvavio.snake;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settings;

    ResetClickListener(SettingsActivity settingsActivity) {
        settings = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Settings are reset before the activity finishes, so the reset always runs first.
        settings.resetSettings();
        settings.finish();
    }
}
