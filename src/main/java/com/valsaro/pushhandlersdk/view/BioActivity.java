/*
 * Hosts the bio push confirmation screen. It blocks screenshots, inflates the bio layout through
 * data binding, and places a PushBioConfirmationFragment in the fragment container.
 */
package com.valsaro.pushhandlersdk.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsaro.commonssdk.utils.ActivityUtilsKt;

import wo.IdRes;
import wo.LayoutRes;

public class BioActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied before any content is shown.
    ActivityUtilsKt.preventScreenshots(this);
    DataBindingUtil.setContentView(this, LayoutRes.activity_push_bio);

    // An empty argument bundle: none of the notification extras are copied into the fragment's
    // arguments.
    Bundle bundle = new Bundle();
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    int containerId = IdRes.fragmentContainer;
    PushBioConfirmationFragment.Companion companion = PushBioConfirmationFragment.Companion;
    PushBioConfirmationFragment fragment = new PushBioConfirmationFragment();
    fragment.setArguments(bundle);
    // This runs on every onCreate, including recreation, so a restored fragment is replaced by a
    // fresh one.
    fragmentTransaction.replace(containerId, (Fragment) fragment).commit();
  }
}
