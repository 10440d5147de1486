/*
 * Edits the difficulty level, the drawing style and vibration without changing them right away.
 * The selections live in level, drawer and the checkbox, and saveSettings writes all three to
 * their managers. The OK menu item calls saveSettings. Cancel, or the back key with no changes,
 * leaves without saving. When something has changed, the back key first asks whether to save. Each
 * new level or drawer selection rebuilds a preview game so the choice can be seen at once.
 */
package com.ixvavio.snake;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixvavio.snake.drawer.Drawer;
import com.ixvavio.snake.drawer.DrawerManager;
import com.ixvavio.snake.drawer.DrawerType;
import com.ixvavio.snake.drawer.GamePreview;
import com.ixvavio.snake.game.GameFactory;
import com.ixvavio.snake.game.Level;
import com.ixvavio.snake.game.LevelManager;
import com.ixvavio.snake.utils.Vibro;
import com.ixvavio.snake.social.GoogleAnalyticsTracker;

public class SettingsActivity extends Activity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Pending level selection; LevelManager gets it only in saveSettings.
     */
    private Level level;
    /**
     * Pending drawer; it is replaced each time a different drawer type is picked.
     */
    private Drawer drawer;
    private Spinner levelsSpinner, drawersSpinner;
    private ViewGroup previewContainer;
    private Vibro vibro;
    private CheckBox vibrateCheckBox;

    /**
     * Set by any accepted change and never cleared, so toggling the checkbox back and forth still
     * counts as a change.
     */
    private boolean changed = false;

    public SettingsActivity() {
        // Vibro is set up in SnakeApplication.onCreate, which runs before any activity is
        // constructed.
        vibro = Vibro.getInstance();
    }

    private void refreshPreview() {
        previewContainer.removeAllViews();
        // A fresh game is built with no game-over listener only to render the preview with the
        // chosen drawer.
        previewContainer.addView(new GamePreview(this, GameFactory.newGame(null), drawer));
    }

    final void saveSettings() {
        // The level, the drawer and vibration are all written together; nothing is written until
        // this runs.
        LevelManager.getInstance().setCurrentLevel(level);
        DrawerManager.getInstance().setDrawerType(drawer);
        vibro.setEnabled(vibrateCheckBox.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (vibro.isSupported()) {
            changed = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.settings);

        level = LevelManager.getInstance().getCurrentLevel();
        drawer = DrawerManager.getInstance().createCurrentDrawer(this);

        levelsSpinner = findViewById(R.id.levels);
        LevelAdapter adapter = new LevelAdapter(this, Level.values());
        levelsSpinner.setAdapter(adapter);
        // The listeners are attached only at the end of onCreate, and each handler ignores the
        // current position, so initial selection callbacks do not mark a change.
        levelsSpinner.setSelection(level.ordinal(), false);

        drawersSpinner = findViewById(R.id.drawers);
        ArrayAdapter<String> drawerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, DrawerType.getDisplayNames(this));
        drawerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        drawersSpinner.setAdapter(drawerAdapter);
        // Spinner positions must match DrawerType ordinals, because onItemSelected indexes
        // DrawerType.values() by position.
        drawersSpinner.setSelection(drawer.getType().ordinal());

        vibrateCheckBox = findViewById(R.id.should_vibrate);
        if (vibro.isSupported()) {
            vibrateCheckBox.setChecked(vibro.isEnabled());
            vibrateCheckBox.setOnCheckedChangeListener(this);
        } else {
            // When vibration is not supported the checkbox is hidden without a listener, but
            // saveSettings still reads its state.
            vibrateCheckBox.setVisibility(View.GONE);
        }


        previewContainer = findViewById(R.id.game_preview_container);
        refreshPreview();

        levelsSpinner.setOnItemSelectedListener(this);
        drawersSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.levels:
                if (level.ordinal() != position) {
                    // Positions up to the unlocked level's ordinal are accepted. For example, with
                    // unlocked ordinal 2, picking 3 shows a toast and resets the spinner. That
                    // reset fires this handler again with the current position, which does
                    // nothing.
                    if (LevelManager.getInstance().getUnlockedLevel().ordinal() >= position) {
                        level = Level.values()[position];
                        changed = true;
                        refreshPreview();
                    } else {
                        Toast.makeText(this, R.string.level_locked, Toast.LENGTH_SHORT).show();
                        levelsSpinner.setSelection(level.ordinal(), false);
                    }
                }
                break;
            case R.id.drawers:
                if (drawer.getType().ordinal() != position) {
                    // A new drawer is created only when the type really differs, so reselecting
                    // the current one keeps the existing drawer.
                    drawer = DrawerManager.createDrawer(this, DrawerType.values()[position]);
                    changed = true;
                    refreshPreview();
                }
                break;
            default:
                com.a.a.d.c("Unknown spinner id");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Without changes the default back handling runs. With changes, super is not called, so
        // the activity stays open while the dialog asks.
        if (keyCode == KeyEvent.KEYCODE_BACK && changed) {
            new AlertDialog.Builder(this).setTitle(R.string.save_settings_question)
                    .setPositiveButton(R.string.yes, new ResetClickListener(this))
                    .setNegativeButton(R.string.no, new CancelClickListener(this)).show();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ok:
                // OK has no break and falls through into cancel, so it saves and then finishes;
                // cancel only finishes.
                saveSettings();
            case R.id.cancel:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalyticsTracker.getInstance().trackScreen("SettingsActivity");
    }
}
