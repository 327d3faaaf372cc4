/*
 * Shows an exit screen with three choices and a native ad slot. Each button click goes through
 * onClick: "no" goes back to MainActivity, "rate us" opens this app's store page, and "yes" closes
 * the app. The back key does nothing here, so the user has to pick a button. A callback passed to
 * Method fills the ad container with a Facebook or Google native ad, depending on the network name
 * it receives. The Google ad object held in unifiedNativeAd is destroyed when it is replaced and
 * again in onDestroy.
 */
package com.belvoza.flashlight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.flashlight.InterFace.NativeAdViewInter;
import com.belvoza.flashlight.activities.MainActivity;
import com.belvoza.flashlight.helpers.Method;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AppExitActivity extends AppCompatActivity
  implements View.OnClickListener
{
  Method method;
  LinearLayout nativeAdContainerLl;
  private NativeAdViewInter nativeAdViewInter;
  public TextView no_tv;
  public TextView rateus_tv;
  RecyclerView recyclerView;
  public UnifiedNativeAd unifiedNativeAd;
  public TextView yes_tv;
  
  private void bind()
  {
    yes_tv = findViewById(R.id.tv_yes);
    yes_tv.setOnClickListener(this);
    rateus_tv = findViewById(R.id.tv_rateus);
    rateus_tv.setOnClickListener(this);
    no_tv = findViewById(R.id.tv_no);
    no_tv.setOnClickListener(this);
  }
  
  /**
   * Empty on purpose: the back key is ignored, so the screen is left only through one of the three
   * buttons.
   */
  @Override
  public void onBackPressed() {}
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    // The tv_no case is in the else branch below; rate-us and yes are checked in turn here, and
    // any other id does nothing.
    if (id != R.id.tv_no)
    {
      if (id == R.id.tv_rateus)
      {
        String packageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
          startActivity(intent);
          return;
        }
        catch (ActivityNotFoundException e)
        {
          // Runs when no installed app handles the market scheme; the screen stays open.
          Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
          return;
        }
      }
      if (id == R.id.tv_yes) {
        // Finishes this activity and the activities below it in the task that share its affinity,
        // which closes the app.
        finishAffinity();
      }
    }
    else
    {
      // Reopens the main screen and then finishes this one, so the exit screen is not left on the
      // back stack.
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_exit_app);
    method = new Method(this);
    bind();
    nativeAdContainerLl = findViewById(R.id.native_ad_container_ll);
    nativeAdViewInter = new NativeAdViewInter()
    {
      @Override
      public void nativeloadads(boolean isLoaded, String adNetwork)
      {
        // A network name other than "facebook" or "google" makes the callback do nothing.
        if (adNetwork.equals("facebook"))
        {
          if ((method != null) && (method.showfbnativead() != null))
          {
            nativeAdContainerLl = findViewById(R.id.native_ad_container_ll);
            method.ShowFbNativeAd(AppExitActivity.this, nativeAdContainerLl);
          }
        }
        else if ((adNetwork.equals("google")) && (method != null) && (method.shownativeads().size() > 0))
        {
          // The earlier ad is released before being replaced; only the first ad in the list is
          // shown.
          if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
          }
          unifiedNativeAd = method.shownativeads().get(0);
          UnifiedNativeAdView adView = (UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.cash_cowad_unified_admob, null);
          method.populateUnifiedNativeAdView(unifiedNativeAd, adView);
          // Clearing first keeps the container down to the newest ad view.
          nativeAdContainerLl.removeAllViews();
          nativeAdContainerLl.addView(adView);
        }
      }
    };
    // Loading starts only after the callback exists; results come back through nativeloadads.
    method.getcallnativeadsload(this, nativeAdViewInter);
  }

  @Override
  protected void onDestroy()
  {
    if (unifiedNativeAd != null) {
      unifiedNativeAd.destroy();
    }
    super.onDestroy();
  }
}
