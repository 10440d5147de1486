package com.ixvavio.snake;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settings;

    ResetClickListener(SettingsActivity settingsActivity) {
        settings = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Settings are saved before the activity finishes, so the save always runs first.
        settings.saveSettings();
        settings.finish();
    }
}
