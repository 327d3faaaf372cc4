/*
 * Keeps itself in a static field for getInstance, lets callers set ConnectionReceiver's shared
 * callback, and sets up Audience Network only when it runs in that SDK's ad process.
 */
package com.belvoza.flashlight;

import com.facebook.ads.AudienceNetworkAds;

public class OwenApplication
  extends App
{
  public static OwenApplication myapp;
  
  private void checkUseEnglish() {}
  
  public static OwenApplication getInstance()
  {
    synchronized (OwenApplication.class)
    {
      return myapp;
    }
  }
  
  public void setConnectReceiver(ConnectionReceiver.callconnectReceiver receiver)
  {
    ConnectionReceiver.receiver = receiver;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    checkUseEnglish();
    myapp = this;
    if (AudienceNetworkAds.isInAdsProcess(this)) {
      AudienceNetworkAds.initialize(this);
    }
  }
}
