package com.dorrotro.android.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Requests fine location permission and reports a null result through ActivityStarter when done.
 */
public class HelperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Started means the activity was recreated after the request, so it re-registers without
        // asking again. Completed means the result was already reported.
        switch (ActivityStarter.getState(intent)) {
            case New:
                ActivityStarter.setActivity(this, intent);
                ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 0);
                break;
            case Started:
                ActivityStarter.setActivity(this, intent);
                break;
            case Completed:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A result is also reported on destroy, so anything waiting is released even if the
        // permission callback never arrives; not when the screen is only re-created (the phone
        // turned), as the new one gets the answer.
        if (!isChangingConfigurations()) ActivityStarter.setResult(getIntent(), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
        ActivityStarter.setResult(getIntent(), null);
    }
}
