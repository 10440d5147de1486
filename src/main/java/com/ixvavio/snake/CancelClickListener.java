package com.ixvavio.snake;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the settings screen without saving anything.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settings;

    CancelClickListener(SettingsActivity settingsActivity) {
        settings = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        settings.finish();
    }
}
