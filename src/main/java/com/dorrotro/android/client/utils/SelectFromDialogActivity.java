/*
 * Shows a titled list in a dialog-styled activity and reports the chosen item's position through
 * ActivityStarter, or -1 when back is pressed or the screen is left. onCreate registers the
 * activity with ActivityStarter for the launching intent, reads the title and items from the
 * extras, and wires up the list. onPause finishes the activity once it has been attached to a
 * window.
 */
package com.dorrotro.android.client.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import resources.Ids;
import resources.Layouts;

/**
 * Shows a selection dialog
 */
public class SelectFromDialogActivity extends FragmentActivity {
    /**
     * Boolean intent extra; when it is true, onCreate lets the dialog show over the lock screen.
     */
    public static final String KEY_SHOW_WHEN_LOCKED = "KEY_SHOW_WHEN_LOCKED";

    private static final String TAG = SelectFromDialogActivity.class.getSimpleName();

    /**
     * Set when the window is attached; onPause ignores any pause that comes before this.
     */
    private boolean attached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i(TAG, "onAttachedToWindow");
        attached = true;
    }

    @Override
    public void onBackPressed() {
        Logger.i(TAG, "onBackPressed called");
        // -1 tells the waiting side that no item was chosen.
        ActivityStarter.setResult(getIntent(), -1);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i(TAG, "onConfigurationChanged called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        if (getIntent().getBooleanExtra(KEY_SHOW_WHEN_LOCKED, false)) {
            ShowWhenLocked.enable(this);
        }

        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(Layouts.selectDialog);

        Intent intent = getIntent();

        switch (ActivityStarter.getState(intent)) {
            case New:
                ActivityStarter.setActivity(this, intent);
                break;
            case Started:
                ActivityStarter.setActivity(this, intent);
                break;
            // Completed means a result was already delivered, so a re-created activity finishes at
            // once rather than showing the list again.
            case Completed:
                Logger.e(TAG, "Activity had been recreated in Completed state and will be finished.");
                finish();
                return;
        }

        Bundle bd = getIntent().getExtras();
        if (bd == null)
            throw new IllegalStateException("Unexpected empty bundle.");

        ArrayList<String> list = bd.getStringArrayList("DIALOGLIST");
        Logger.v(TAG, "items: " + list);
        // At least two items are required; a missing list or one with fewer than two entries
        // throws.
        if (list == null || list.size() < 2)
            throw new IllegalStateException("DIALOGLIST is not set");

        String title = bd.getString("DIALOGTITLEID");
        Logger.v(TAG, "title: " + title);
        if (title == null || "".equals(title))
            throw new IllegalStateException("DIALOGTITLEID is not set");

        TextView titleView = findViewById(Ids.dialogTitle);
        titleView.setText(title);

        ListView listView = findViewById(Ids.dialogList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, Layouts.selectDialogItem, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the zero-based index into DIALOGLIST, so tapping the second entry
                // reports 1.
                ActivityStarter.setResult(getIntent(), position);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause called");
        super.onPause();

        // Leaving the screen after it was shown counts as a cancel. While Started it reports -1,
        // and it finishes in either case; a New state here means setActivity was never called.
        if (attached) {
            if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.Started) {
                ActivityStarter.setResult(getIntent(), -1);
            } else if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.New) {
                throw new IllegalStateException("Illegal ActivityStarter state, should call ActivityStarter.setActivity first");
            }
            finish();
        }
    }
}
