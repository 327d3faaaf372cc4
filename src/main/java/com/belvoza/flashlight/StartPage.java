/*
 * Landing screen with a native ad, a grid of sponsored apps from a server, and a start button. The
 * start button asks Method to show an interstitial with the action "start". Method then calls
 * interstitialAdView.position, which opens MainActivity and finishes this screen. The sponsored
 * list is loaded only when the network is up. SponsorAppsHandler parses it into the static
 * Method.appListArrayList, and both the grid adapter and the item click listener read that list by
 * position. Native ads arrive through a callback, and the Google ad held in unifiedNativeAd is
 * destroyed when replaced and in onDestroy.
 */
package com.belvoza.flashlight;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.flashlight.InterFace.InterstitialAdView;
import com.belvoza.flashlight.InterFace.NativeAdViewInter;
import com.belvoza.flashlight.activities.MainActivity;
import com.belvoza.flashlight.helpers.AdsAdapter;
import com.belvoza.flashlight.helpers.AppList;
import com.belvoza.flashlight.helpers.ItemClickSupport;
import com.belvoza.flashlight.helpers.Method;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartPage extends AppCompatActivity {
    public UnifiedNativeAd unifiedNativeAd;
    LinearLayout native_ad_container_ll;

    /**
     * Called by Method after the interstitial step. Only the action "start" is handled; any other
     * action string is ignored.
     */
    InterstitialAdView interstitialAdView = new InterstitialAdView() {
        @Override
        public void position(int pos, String action, String url) {
            switch (action) {

                case "start":
                    startActivity(new Intent(StartPage.this, MainActivity.class));
                    finish();

                    break;

            }
        }
    };


    RecyclerView recyclerView;
    private Method method;
    private NativeAdViewInter nativeAdViewInter;
    Button startbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);
        native_ad_container_ll = findViewById(R.id.lly_native_ad_container_approve_loan);

        // Method gets the interstitial callback here, so ad results can reach position in this
        // activity.
        method = new Method(this, interstitialAdView);


        nativeAdViewInter = new NativeAdViewInter() {
            @Override
            public void nativeloadads(boolean isLoadNativeAds, String adNetTypeName) {

                // A network name other than "facebook" or "google" leaves the container as it is.
                if (adNetTypeName.equals("facebook")) {

                    if (method != null) {

                        if (method.showfbnativead() != null){

                            method.ShowFbNativeAd(StartPage.this,native_ad_container_ll);

                        }

                    }


                } else if (adNetTypeName.equals("google")) {

                    if (method != null) {

                        if (method.shownativeads().size() > 0) {

                            // The earlier Google ad is released before the first ad in the list
                            // replaces it.
                            if (unifiedNativeAd != null) {

                                unifiedNativeAd.destroy();

                            }

                            unifiedNativeAd = method.shownativeads().get(0);

                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().
                                    inflate(R.layout.cash_cowad_unified_admob, null);
                            method.populateUnifiedNativeAdView(unifiedNativeAd, adView);

                            // Clearing first keeps only the newest ad view in the container.
                            native_ad_container_ll.removeAllViews();
                            native_ad_container_ll.addView(adView);

                        }
                    }
                }
            }
        };


        // The load starts after the callback is assigned, so it is in place for the results.
        method.getcallnativeadsload(this, nativeAdViewInter);

        recyclerView = this.findViewById(R.id.recyel_view);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes the same list that was passed to the adapter, so a tapped
                // cell maps to its own entry.
                String packageName = Method.appListArrayList.get(position).getPackagename();
                try {
                    // Tries the store app's market scheme first. If no app handles it, the catch
                    // opens the same listing as an https page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        LoadAdsdata();
        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "start" is the action string that position switches on; 0 and "0" are passed as
                // pos and url.
                method.GetinterstitialAdShow(0, "start", "0");

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }

    public void LoadAdsdata() {


        // No request is sent if method is null or there is no network, and the grid then stays
        // empty.
        if (method != null) {
            if (method.isNetworkAvailable(getApplicationContext())) {
                getLocalAdsData();
            }
        }

    }


    // Requests the list of sponsored apps to show in the grid
    public void getLocalAdsData() {
        RequestParams requestParams = new RequestParams();
        // Ports 80 and 443 are the usual HTTP and HTTPS ports. The 60000 ms timeout is one minute.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60000);
        // Sends this app's package name with the request as pkg_name.
        requestParams.put("pkg_name", getPackageName());
        client.post(Method.adsurl + "Api_Sponser.php", requestParams, new SponsorAppsHandler());

    }


    class SponsorAppsHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                Method.appListArrayList = new ArrayList<>();
                String currentpackagename = getPackageName();
                // The body is parsed as a JSON array of objects with apppkg, appname and applogo
                // fields. Any parse or field error goes to the empty catch, which leaves the list
                // empty and the grid without an adapter.
                JSONArray mJsonArray = new JSONArray(new String(responseBody));

                Method.appListArrayList = new ArrayList<>();

                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mObj = mJsonArray.getJSONObject(i);

                    AppList app = new AppList();


                    // Entries for this app's own package are skipped. For example, a response of 4
                    // apps that includes this package gives 3 grid items.
                    if (currentpackagename.equals(mObj.getString("apppkg"))) {

                    } else {
                        app.setPackagename(mObj.getString("apppkg"));
                        app.setName(mObj.getString("appname"));
                        app.setLogo(mObj.getString("applogo"));
                        Method.appListArrayList.add(app);
                    }


                }
                AdsAdapter rvadapter = new AdsAdapter(getApplicationContext(), Method.appListArrayList);
                // Three columns laid out top to bottom; 7 apps fill rows of 3, 3 and 1.
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter is set once per response, so the grid's size does not change with
                // its content.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(rvadapter);


            } catch (Exception e) {

            }
        }

        /**
         * Failures are ignored, so the sponsored grid just stays empty.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
