/*
 * Runs the PIN screen opened from a push notification. onCreate inflates the binding, then
 * setupViewModel reads the notification extras and language, obtains the activity-scoped
 * AuthViewModel and starts its token and push request chain. setupListeners wires the input and
 * buttons, and observeViewModel turns error, PIN success and lock events into dialogs, result
 * views and approved or denied status calls. pinState (0 entry, 1 success, 2 failure) selects the
 * analytics page that onResume starts and onPause stops.
 */
package com.valsaro.pushhandlersdk.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.utils.ActivityUtilsKt;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.LocaleUpdater;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.remmodule.RemReportManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.scheduler.MainThreadSchedulers;

import app.dat2.AlertOkListener;
import app.dat2.AuthViewModel;
import app.dat2.BasePinBinding;
import app.dat2.ContextViewModelFactory;
import app.dat2.DatTokenMapper;
import app.dat2.ErrorConsumer;
import app.dat2.PushRequestConsumer;
import app.dat2.PushRequestMapper;
import app.dat2.PushService;
import app.dat2.ResetPinRunnable;
import app.dat2.SuccessConsumer;

import wo.ColorRes;
import wo.DrawableRes;
import wo.LayoutRes;
import wo.StringRes;

public class PinActivity extends AppCompatActivity implements View.OnFocusChangeListener{

   /**
    * Set in onCreate before any other setup; every other method reaches the views through it.
    */
   public BasePinBinding binding;
   public AuthViewModel viewModel;
   /**
    * Holds the "notification_url" extra, which PushHandler fills from deeplink_url. It is also
    * given to the view model as msisdn and used for the push request.
    */
   public String notificationUrl;
   public String[] authenticationOrder;
   public String errorMessage;
   /**
    * 0 while the PIN is being entered, 1 after success and 2 after failure. Any other value makes
    * onResume and onPause report nothing.
    */
   public int pinState = 0;
   /**
    * Read from the "oauthParam" extra and passed to the view model factory; null when the intent
    * has no extras.
    */
   public Map<String, String> oauthParams;
   /** View models whose report and push request chain have already been started. */
   private static final Set<AuthViewModel> startedViewModels =
           Collections.newSetFromMap(new WeakHashMap<AuthViewModel, Boolean>());

  /**
   * Replaces the entry controls with the result. It hides those controls and makes the root ignore
   * clicks, then after 4000 ms runs ResetPinRunnable on the calling thread's looper.
   */
  public final void hidePinViews() {
    binding.subtitleText.setVisibility(View.GONE);
    binding.cancelButton.setVisibility(View.GONE);
    binding.submitButton.setVisibility(View.GONE);
    binding.pinInputLayout.setVisibility(View.GONE);
    binding.pinEditText.setVisibility(View.GONE);
    binding.getRoot().setClickable(false);

    new Handler().postDelayed(new ResetPinRunnable(this),4000);

  }

  /**
   * pinState becomes 2 first, so any later pause or resume reports the failure page. The analytics
   * page then switches from NativePin to NativePinFailure.
   */
  public void showFailureState() {
    pinState = 2;
    binding.logoImage.setImageResource(DrawableRes.failureImage);
    binding.closeImage.setVisibility(View.VISIBLE);
    binding.titleText.setText(StringRes.failureTitle);
    binding.messageText.setText(StringRes.failureMessage);

    hidePinViews();

    TmoAnalytics.pageViewStop("True Native","NativePin").componentId(getClass().getName()).build();
    TmoAnalytics.pageViewStart("True Native","NativePinFailure").componentId(getClass().getName()).build();
    TmoAnalytics.pageViewAdobe("True Native","NativePinFailure").componentId(getClass().getName()).build();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    TmoAnalytics.activityDestroy("PinActivity").componentId(this.getClass().getName()).build();
  }

  /**
   * Stops the analytics page view that onResume started for the same pinState.
   */
  @Override
  public void onPause() {
    super.onPause();
    switch(pinState) {
      case 0:
        TmoAnalytics.pageViewStop("True Native","NativePin").componentId(getClass().getName()).build();
        break;
      case 1:
        TmoAnalytics.pageViewStop("True Native","NativePinSuccess").componentId(getClass().getName()).build();
        break;
      case 2:
        TmoAnalytics.pageViewStop("True Native","NativePinFailure").componentId(getClass().getName()).build();
        break;
    }

  }

  public final void setupViewModel() throws ASDKException {
    TmoAnalytics
            .activityLaunch("PinActivity")
            .componentId(this.getClass().getName())
            .build();
    // Without extras the notification fields and oauthParams stay null, and the factory receives
    // null params.
    Bundle mBundle = getIntent().getExtras();
    if (mBundle!=null) {
      this.notificationUrl = mBundle.getString("notification_url");
      this.authenticationOrder = mBundle.getStringArray("notification_authentication_order");
      // Extras, when present, are expected to carry "oauthParam", which PushHandler always adds;
      // containsKey needs a non-null map.
      this.oauthParams = (HashMap<String, String>) mBundle.getSerializable("oauthParam");
      if (this.oauthParams.containsKey("language")) {
        // "en" selects English; any other value, such as "es" or null, selects Spanish.
        AppLocale language = "en".equals(this.oauthParams.get("language")) ? AppLocale.ENGLISH : AppLocale.SPANISH;
        RunTimeVariables.getInstance().setLanguage(language.getId());
      }

      LocaleUpdater localeUpdater = new LocaleUpdater();
      // The language is read back from RunTimeVariables, so without a language param the
      // previously stored language applies.
      AppLocale lang = AppLocale.getLanguage(RunTimeVariables.getInstance().getLanguage());
      localeUpdater.updateLocale(this, lang);
      // The destination is the first authentication type. For intents from PushHandler it is
      // "pin", the value that chose this activity.
      TmoAnalytics.notificationClickEvent(mBundle.getString("notification_title"))
              .notificationBody(mBundle.getString("notification_body"))
              .notificationDestination(this.authenticationOrder[0])
              .build();
    }

    ContextViewModelFactory factory = new ContextViewModelFactory(getApplicationContext(), new PushService(this), this.oauthParams);
    // Scoped to this activity, so a configuration change returns the same AuthViewModel; the
    // factory is used only when none exists yet.
    viewModel = ViewModelProviders.of(this, factory).get(AuthViewModel.class);
    // The layout observes the view model's LiveData only once it has a lifecycle owner.
    // executePendingBindings applies the values now rather than on the next frame.
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(this);
    binding.executePendingBindings();

    // Report the bio push flow, then fetch the DAT and handle the push request
    String url = viewModel.msisdn = this.notificationUrl;
    // Loading is set before the report and the request chain start, once per view model that has a
    // DAT agent (without one, the view model shows the error that stopped it).
    if (viewModel.datAgent != null && startedViewModels.add(viewModel)) {
      viewModel.loading.set(true);
      // The tracker collects the flow "bio_push", the component "login", the stored OAuth params,
      // the transaction id and the SSO session TTL. The cast needs apiService to be a PushService.
      viewModel.analyticsTracker.withFlow("bio_push").withFlowComponent("login")
              .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
              .withSsoTtlRemaining(((PushService) viewModel.apiService).getSsoSessionTtl())
              .withTransId(RunTimeVariables.getInstance().getTransId());
      // The report is stored before the chain subscribes, so it is written even if the token fetch
      // or the request fails.
      RemReportManager.storeReport(viewModel.context, "bio_push", viewModel.analyticsTracker.build());
      // take(1) uses only the first DAT emission. The mapped token feeds the push request for the
      // notification URL, PushRequestConsumer sees each result, and both final consumers run on
      // the main thread. The view model keeps the disposable, so the chain outlives a recreated
      // activity.
      viewModel.disposables.add(viewModel.datAgent.getDatForASDK().take(1L).map(new DatTokenMapper(viewModel))
              .flatMap(new PushRequestMapper(viewModel, url)).doOnNext(new PushRequestConsumer(viewModel))
              .observeOn(MainThreadSchedulers.mainThread())
              .subscribe(new SuccessConsumer(viewModel), new ErrorConsumer(viewModel)));
    }
  }

  public final void setupListeners() {
    binding.pinEditText.setKeyImeChangeListener(new BackKeyListener(this));
    binding.pinEditText.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        // Submit is enabled at six or more characters: "12345" keeps it disabled, and "123456"
        // enables it.
        if (s.toString().length() > 5) {
          binding.submitButton.setEnabled(true);
          binding.submitButton.setBackgroundResource(ColorRes.buttonBackgroundEnabled);
          binding.submitButton.setTextColor(getResources().getColor(ColorRes.buttonTextEnabled));
        } else {
          binding.submitButton.setEnabled(false);
          binding.submitButton.setBackgroundResource(ColorRes.buttonBackgroundDisabled);
          binding.submitButton.setTextColor(getResources().getColor(ColorRes.buttonTextDisabled));
        }

      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    binding.pinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits without the length check, so a three-digit PIN also reaches verifyPin.
        // Returning true consumes the action, and an ASDKException is only printed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          try {
            viewModel.verifyPin((binding.pinEditText.getText()).toString());
          } catch (ASDKException e1) {
            e1.printStackTrace();
          }
          binding.pinEditText.clearFocus();
          return true;
        }
        return false;
      }
    });
    // Cancel clears the input and shows the failure state; unlike a PIN lock, it sends no denied
    // status.
    binding.cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View it) {
        TmoAnalytics.buttonClickEvent("Cancel", "page", "NativePin").build();
        binding.pinEditText.getText().clear();
        showFailureState();
      }
    });
    binding.submitButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View it) {
        try {
          TmoAnalytics.buttonClickEvent("VerifyMyPin","page", "NativePin").componentId(getClass().getName()).build();
          viewModel.verifyPin((binding.pinEditText.getText()).toString());
        } catch (ASDKException e1) {
          e1.printStackTrace();
        }
      }
    });
    // Switches to a compact layout while typing: the logo is hidden and the PIN container gets a
    // 50 dp bottom margin.
    binding.pinEditText.setOnClickListener(new View.OnClickListener() {
      public void onClick(View it) {
        binding.pinEditText.requestFocus();
        binding.logoImage.setVisibility(View.GONE);
        setViewMargins(binding.pinContainer, 0, 35, 0, 50);
        setViewMargins(binding.titleText, 0, 10, 0, 20);
      }
    });
    // A tap outside the input hides the keyboard and restores the logo and the default margins.
    binding.getRoot().setOnClickListener(new View.OnClickListener() {
      public void onClick(View it) {
        hideSoftKeyboard(it);
        binding.logoImage.setVisibility(View.VISIBLE);
        setViewMargins(binding.pinContainer, 0, 35, 0, 0);
        setViewMargins(binding.titleText, 16, 10, 16, 0);
        binding.pinEditText.clearFocus();
      }
    });
  }

  /** The PIN input's back-key listener: PinEditText restores this screen's layout through it. */
  public static class BackKeyListener implements PinEditText.OnKeyImeChangeListener {
    /**
     * Held strongly, so the listener keeps the activity reachable for as long as the PIN input
     * holds the listener.
     */
    public final PinActivity activity;

    public BackKeyListener(PinActivity activity) {
      this.activity = activity;
    }
  }

  /**
   * The observers use this activity as lifecycle owner, so they stop when it is destroyed. A
   * retained view model redelivers its last value to a recreated activity, for example showing the
   * last error dialog again.
   */
  public final void observeViewModel() {
    // Observe error message
    viewModel.errorMessage.observe(this, new Observer() {
      public void onChanged(Object it) {
        // The value must be a non-null String, since equals is called on it below.
        String message = (String) it;
        Log.i("dialogErrorMessage", message);

        // "invalid_request" is replaced by a localized message; any other text is shown as
        // received.
        if (message.equals("invalid_request")) {
          errorMessage = getString(StringRes.invalidRequestMessage);
        } else {
          errorMessage = message;
        }
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(PinActivity.this);
        alertDialog1.setMessage(errorMessage)
                .setPositiveButton(StringRes.dialogButton, new AlertOkListener(PinActivity.this)).create().show();
            TmoAnalytics.alertView("")
                    .alertMessage(errorMessage)
                    .setAlertTitle("")
                    .setPageId("NativePin")
                    .build();

      }
    });

    // Verify pin
    this.viewModel.pinResponse.observe(this, new Observer() {
      // Any emitted value counts as success, and the response itself is not inspected. pinState is
      // set before hidePinViews so that later lifecycle events report the success page.
      public void onChanged(Object value) {
        pinState = 1;
        binding.logoImage.setImageResource(DrawableRes.successImage);
        binding.closeImage.setImageResource(DrawableRes.successIcon);
        binding.closeImage.setVisibility(View.VISIBLE);
        binding.closeImage.setClickable(false);
        binding.titleText.setText(StringRes.successTitle);
        binding.messageText.setText(StringRes.successMessage);

        hidePinViews();

          String componentId = PinActivity.this.getClass().getName();
          TmoAnalytics.pageViewStop("True Native","NativePin").componentId(componentId).build();
          TmoAnalytics.pageFetchStart("NativePinSuccess","True Native").componentId(componentId).build();
          TmoAnalytics.pageFetchStop("NativePinSuccess",200,"Success").componentId(componentId).build();
          TmoAnalytics.pageViewStart("True Native","NativePinSuccess").componentId(componentId).build();
          TmoAnalytics.pageViewAdobe("True Native","NativePinSuccess").componentId(componentId).build();
        // The approved status is sent after the success views are shown.
        viewModel.checkPushStatus("approved");
      }
    });



    // Pin locked
    this.viewModel.pinLocked.observe(this, new Observer() {
      // A locked PIN shows the failure state and sends the denied status.
      public void onChanged(Object value) {
        showFailureState();
        viewModel.checkPushStatus("denied");
      }
    });
  }

  public void hideSoftKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Arguments are in dp and are rounded to pixels: with density 2.625, 35 dp gives (int)(91.875 +
   * 0.5) = 92 px. Views whose layout params carry no margins are left unchanged.
   */
  public final void setViewMargins(View view, int left, int top, int right, int bottom) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      float scale = getResources().getDisplayMetrics().density;
      int leftDp = (int) ((left * scale) + 0.5f);
      int topDp = (int) ((top * scale) + 0.5f);
      int rightDp = (int) ((right * scale) + 0.5f);
      int bottomDp = (int) ((bottom * scale) + 0.5f);
      marginLp.setMargins(leftDp, topDp, rightDp, bottomDp);
      view.setLayoutParams(marginLp);
    }
  }

  /**
   * Order matters: setupViewModel needs the binding, and the listeners and observers need the view
   * model. An ASDKException from setupViewModel is logged, and the listeners and observers are
   * then never registered.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtilsKt.preventScreenshots(this);
    binding = (BasePinBinding) DataBindingUtil.setContentView(this, LayoutRes.activity_push_pin);

    try {
      this.setupViewModel();
      this.setupListeners();
      this.observeViewModel();
    } catch (ASDKException e1) {
      AsdkLog.e(e1);
    }
  }

  /**
   * Gaining focus gives the compact layout with the logo hidden; losing focus restores the logo
   * and the default margins.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      binding.logoImage.setVisibility(View.GONE);
      setViewMargins(binding.pinContainer, 0, 35, 0, 50);
      setViewMargins(binding.titleText, 16, 10, 16, 20);
    } else {
      binding.logoImage.setVisibility(View.VISIBLE);
      setViewMargins(binding.pinContainer, 0, 35, 0, 0);
      setViewMargins(binding.titleText, 16, 10, 16, 0);
    }
  }

  /**
   * Starts the page view for the current pinState, paired with the stop in onPause.
   */
  @Override
  public void onResume() {
    super.onResume();
    switch(pinState) {
      case 0:
        TmoAnalytics.pageViewStart("True Native","NativePin").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native","NativePin").componentId(getClass().getName()).build();
        break;
      case 1:
        TmoAnalytics.pageViewStart("True Native","NativePinSuccess").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native","NativePinSuccess").componentId(getClass().getName()).build();
        break;
      case 2:
        TmoAnalytics.pageViewStart("True Native","NativePinFailure").componentId(getClass().getName()).build();
        TmoAnalytics.pageViewAdobe("True Native","NativePinFailure").componentId(getClass().getName()).build();
        break;
    }
  }
}
