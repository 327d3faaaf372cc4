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
import com.belvoza.flashlight.helpers.AdsApdater;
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
    public UnifiedNativeAd unifynativeAd;
    LinearLayout native_ad_container_ll;

    InterstitialAdView interstitialAdView = new InterstitialAdView() {
        @Override
        public void position(int pos, String action, String url) {
            switch (action) {

                case "start":
                    Intent main_interface = new Intent(StartPage.this, MainActivity.class);
                    startActivity(main_interface);
                    finish();

                    break;

            }
        }
    };


    RecyclerView recyel_view_local;
    private Method oApproveAllMethod;
    private NativeAdViewInter nativeAdViewInter;
    Button startbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);
        native_ad_container_ll = findViewById(R.id.lly_native_ad_container_approve_loan);

        oApproveAllMethod = new Method(this, interstitialAdView);


        nativeAdViewInter = new NativeAdViewInter() {
            @Override
            public void nativeloadads(boolean isLoadNativeAds, String adNetTypeName) {

                if (adNetTypeName.equals("facebook")) {

                    if (oApproveAllMethod != null) {

                        if (oApproveAllMethod.showfbnativead() != null){

                            oApproveAllMethod.ShowFbNativeAd(StartPage.this,native_ad_container_ll);

                        }

                    }


                } else if (adNetTypeName.equals("google")) {

                    if (oApproveAllMethod != null) {

                        if (oApproveAllMethod.shownativeads().size() > 0) {

                            if (unifynativeAd != null) {

                                unifynativeAd.destroy();

                            }

                            unifynativeAd = (UnifiedNativeAd) oApproveAllMethod.shownativeads().get(0);

                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().
                                    inflate(R.layout.cash_cowad_unified_admob, null);
                            oApproveAllMethod.populateUnifiedNativeAdView(unifynativeAd, adView);

                            native_ad_container_ll.removeAllViews();
                            native_ad_container_ll.addView(adView);

                        }
                    }
                }
            }
        };


        oApproveAllMethod.getcallnativeadsload(this, nativeAdViewInter);

        recyel_view_local = this.findViewById(R.id.recyel_view);
        ItemClickSupport.addTo(recyel_view_local).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                String ll = Method.appListArrayList.get(position).getPackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + ll)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + ll)));
                }
            }
        });

        LoadAdsdata();
        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oApproveAllMethod.GetinterstitialAdShow(0, "start", "0");

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (unifynativeAd != null) {
            unifynativeAd.destroy();
        }
        super.onDestroy();
    }

    public void LoadAdsdata() {


        if (oApproveAllMethod != null) {
            if (oApproveAllMethod.isNetworkAvailable(getApplicationContext())) {
                getLocaAdsData();
            }
        }

    }


    // Requests the list of sponsored apps to show in the grid
    public void getLocaAdsData() {
        RequestParams requestParams = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60000);
        requestParams.put("pkg_name", getPackageName());
        client.post(Method.adsurl + "Api_Sponser.php", requestParams, new AsynchronouseData());

    }


    class AsynchronouseData extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                Method.appListArrayList = new ArrayList<>();
                String currentpackagename = getPackageName();
                JSONArray mJsonArray = new JSONArray(new String(responseBody));

                Method.appListArrayList = new ArrayList<>();

                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mObj = mJsonArray.getJSONObject(i);

                    AppList cat = new AppList();


                    if (currentpackagename.equals(mObj.getString("apppkg"))) {

                    } else {
                        cat.setPackagename(mObj.getString("apppkg"));
                        cat.setName(mObj.getString("appname"));
                        cat.setLogo(mObj.getString("applogo"));
                        Method.appListArrayList.add(cat);
                    }


                }
                AdsApdater rvadapter = new AdsApdater(getApplicationContext(), Method.appListArrayList);
                GridLayoutManager recylerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);

                recyel_view_local.setLayoutManager(recylerViewLayoutManager);
                recyel_view_local.setItemAnimator(new DefaultItemAnimator());
                recyel_view_local.setHasFixedSize(true);
                recyel_view_local.setAdapter(rvadapter);


            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
