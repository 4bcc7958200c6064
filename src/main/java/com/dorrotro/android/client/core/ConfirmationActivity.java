/*
 * Shows a confirm/decline prompt, with optional text and image read from the launching Intent, and
 * reports the user's choice back through ActivityStarter's per-Intent state and result. onCreate
 * registers the activity with ActivityStarter on a first launch (state New), registers the new
 * instance again when it is recreated while Started, and finishes at once when the state is
 * already Completed. The confirm button gives SUCCESS, and the decline button or back key gives
 * CANCELED. Once the window is attached, any pause ends the dialog with USER_NOT_RESPONSIVE or
 * SYSTEM_CANCELED, depending on the state. A click while the state is still New throws.
 */
package com.dorrotro.android.client.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.Outcome;
import com.dorrotro.android.client.utils.ShowWhenLocked;

import tk.Layouts;
import tk.ViewIds;

/**
 * Confirmation dialog activity, driven by {@link com.dorrotro.android.client.utils.ActivityStarter}.
 * 
 * Parameters passed to Confirmation Activity via Bundle:
 *  KEY_PROMPT_IMG_64          String containing the url-safe base64 encoded prompt image
 *  KEY_PROMPT_TEXT            String containing confirmation prompt text
 *  KEY_SHOW_WHEN_LOCKED       boolean, default is false
 * 
 * 
 *
 */
public class ConfirmationActivity extends FragmentActivity implements View.OnClickListener
{
  private static final String TAG = ConfirmationActivity.class.getSimpleName();

  /**
   * Should be set to true when attached
   */
  private boolean attached = false;

  /**
   * Once attached, onPause treats every later pause as the end of the dialog. Before that, a pause
   * during start-up closes the activity only if it is already finishing.
   */
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override
  public void onBackPressed()
  {
    Logger.i(TAG, "BACK button is pressed");
    ActivityStarter.setResult(getIntent(), Outcome.CANCELED);
    finish();
  }

  @Override
  public void onClick(View v)
  {

    // A result is recorded only while ActivityStarter reports Started. In states other than New,
    // such as Completed, the click just closes the dialog.
    if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.Started)
    {
      if (v.getId() == ViewIds.confirmButton)
      {
        ActivityStarter.setResult(getIntent(), Outcome.SUCCESS);
      }
      else if (v.getId() == ViewIds.declineButton)
      {
        Logger.d(TAG, "'Decline' button pressed, canceling");
        ActivityStarter.setResult(getIntent(), Outcome.CANCELED);
      }
    }
    else if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.New)
    {
      // New means onCreate never called setActivity, so this Intent has no registered receiver for
      // a result.
      throw new IllegalStateException("Illegal ActivityStarter state, should call ActivityStarter.setActivity first");
    }
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Logger.v(TAG, "onCreate");
    setContentView(Layouts.confirmationLayout);

    // Applied before the state switch, so the lock-screen flag also takes effect when the activity
    // is recreated or finishes at once.
    if (getIntent().getBooleanExtra("KEY_SHOW_WHEN_LOCKED", false))
    {
      ShowWhenLocked.enable(this);
    }

    Intent i = getIntent();

    switch (ActivityStarter.getState(i))
    {
    case New:
      ActivityStarter.setActivity(this, i);
      i = getIntent(); // Do not believe i object after setting activity!

      TextView promptText = findViewById(ViewIds.promptText);
      // Both views start hidden and are shown only when their extra is present, so a prompt can
      // have text, an image, both or neither.
      promptText.setVisibility(View.INVISIBLE);
      ImageView promptImage = findViewById(ViewIds.promptImage);
      promptImage.setVisibility(View.INVISIBLE);

      findViewById(ViewIds.confirmButton).setOnClickListener(this);
      findViewById(ViewIds.declineButton).setOnClickListener(this);

      if (i.hasExtra("KEY_PROMPT_IMG_64"))
      {
        String imgBase64 = i.getStringExtra("KEY_PROMPT_IMG_64");
        if (imgBase64 != null)
        {
          // The string is url-safe base64 without padding. An empty string decodes to zero bytes,
          // which is logged and leaves the image hidden.
          byte[] imageBytes = Base64.decode(imgBase64, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
          if (imageBytes.length == 0)
          {
            Logger.e(TAG, "Nothing to display");
          }
          else
          {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            promptImage.setImageBitmap(bitmap);
            promptImage.setVisibility(View.VISIBLE);
          }
        }
      }

      if (i.hasExtra("KEY_PROMPT_TEXT"))
      {
        promptText.setText(i.getStringExtra("KEY_PROMPT_TEXT"));
        promptText.setVisibility(View.VISIBLE);
      }

      break;

    case Started:
      // A recreated activity registers its new instance so that the pending result can still be
      // delivered through it.
      ActivityStarter.setActivity(this, i);
      break;

    case Completed:
      Logger.e(TAG, "Activity had been recreated in Completed state and will be finished.");
      finish();
      break;
    }
  }

  @Override
  protected void onPause()
  {
    Logger.i(TAG, "onPause called");
    super.onPause();
    // isFinishing covers back, clicks and the Completed case. attached covers a visible dialog
    // being left, which also ends the request.
    if (isFinishing() || attached)
    {
      Intent i = getIntent();
      ActivityStarter.State state = ActivityStarter.getState(i);
      Outcome outcome;
      // Only the Inactive state maps to USER_NOT_RESPONSIVE. Every other state, Started included,
      // maps to SYSTEM_CANCELED.
      if (state == ActivityStarter.State.Inactive)
      {
        outcome = Outcome.USER_NOT_RESPONSIVE;
      }
      else
      {
        outcome = Outcome.SYSTEM_CANCELED;
      }
      ActivityStarter.setResult(i, outcome);

      finish();
    }
  }
}
