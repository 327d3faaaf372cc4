/*
 * Shows a fullscreen splash screen. When a network is present, it posts the package name to an
 * ad-config endpoint, stores the returned ad ids and display type in static fields of Method, and
 * then scrapes the store listing for the published version. Control runs from onCreate to
 * getAdsID, then to GetVersionCode (or GetVersionCodeWithoutAds when the request fails), and then
 * to onPostExecute, which either shows a blocking update dialog or moves on. The ad route calls
 * Method.GetinterstitialAdShow with type "Splash", and the interstitialAdView callback handed to
 * Method opens StartPage for that type. With no network at start, the activity goes straight to
 * StartPage.
 */
package com.belvoza.flashlight

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.belvoza.flashlight.InterFace.InterstitialAdView
import com.belvoza.flashlight.helpers.Method
import com.belvoza.flashlight.helpers.PrefManager
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestParams
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.jsoup.Jsoup

class SplashActivity : AppCompatActivity() {
    var method: Method? = null
    var pref: PrefManager? = null
    private var btnyes: Button? = null
    private var btnno: Button? = null
    private var currentVersion: String? = null
    /**
     * Callback given to Method in onCreate. Only type "Splash", matched case-insensitively, opens
     * StartPage and closes the splash; any other type is ignored here.
     */
    var interstitialAdView: InterstitialAdView = object : InterstitialAdView {
        override fun position(addloadcount: Int, type: String?, message: String?) {
            if (type.equals("Splash", ignoreCase = true)) {
                startActivity(Intent(this@SplashActivity, StartPage::class.java))
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for the splash.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        // If the lookup fails, currentVersion stays null, and onPostExecute later dereferences it
        // with !!.
        try {
            // currentVersion is later compared with the store's version string.
            currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // method must be set before getAdsID, because the response and error paths all call back
        // into it.
        method = Method(this, interstitialAdView)
        // Without a network there is no ad fetch and no version check; the app opens StartPage
        // directly.
        if (method!!.isNetworkAvailable(applicationContext)) {
            getAdsID()
        } else {
            startActivity(Intent(this, StartPage::class.java))
            finish()
        }
    }

    fun LoadAdsdata() {
        // Does nothing unless method was already created in onCreate and a network is reachable.
        if (method != null) {
            if (method!!.isNetworkAvailable(applicationContext)) {
                getAdsIdData()
            }
        }
    }

    fun getAdsIdData() {
        val params = RequestParams()
        val client = AsyncHttpClient(true, 80, 443)
        client.setTimeout(60000)
        params.put("pkg_name", packageName)
    }

    private fun getAdsID() {
        // The endpoint is relative to Method.adsurl.
        val url = Method.adsurl + "Api_manage.php"
        // POST request whose response is expected to be a JSON array of ad configuration objects.
        val req: StringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                Log.e("getadsIDcallingAPI", "response  ::  $response")
                try {
                    val jArray = JSONArray(response)
                    // Each element overwrites the same static fields, so the last object wins.
                    // GetVersionCode is started once per element, so a two-element array starts
                    // two checks. An empty array sets nothing and starts no check.
                    for (i in 0 until jArray.length()) {
                        val ads = jArray.getJSONObject(i)
                        // getString throws JSONException when a key is absent, which sends control
                        // to the catch block below with the fields set so far.
                        com.belvoza.flashlight.helpers.Method.FBbanner_id = ads.getString("fbBanner")
                        com.belvoza.flashlight.helpers.Method.FBinstrial_id = ads.getString("fbPopUp")
                        com.belvoza.flashlight.helpers.Method.admobbanner_id = ads.getString("banner")
                        com.belvoza.flashlight.helpers.Method.admobinstrial_id = ads.getString("popUp")
                        com.belvoza.flashlight.helpers.Method.admobnative_id = ads.getString("native")
                        com.belvoza.flashlight.helpers.Method.Fbnative_id = ads.getString("fbnative")
                        com.belvoza.flashlight.helpers.Method.adsType = ads.getString("displayAd")
                        GetVersionCode().execute()
                    }
                } catch (je: JSONException) {
                    je.printStackTrace()
                    // On a malformed response, the version check is skipped: the app goes to
                    // StartPage when offline, otherwise it asks Method for the splash
                    // interstitial.
                    if (!method!!.isNetworkAvailable(applicationContext)) {
                        startActivity(Intent(this@SplashActivity, StartPage::class.java))
                        finish()
                    } else method!!.GetinterstitialAdShow(0, "Splash", "0")
                }
            }, Response.ErrorListener { error ->
                GetVersionCodeWithoutAds().execute()
            }) {
            // Sends the package name as a form field, so the server can return the ids for this
            // app.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["pkg_name"] = this@SplashActivity.packageName
                return params
            }
        }


        // Builds a new Volley queue for this single request.
        Volley.newRequestQueue(this).add(req)
    }

    /**
     * Compares dotted versions part by part. Missing parts count as 0 and non-numeric parts become
     * 0. "2.0" against "2.0.0" finds no differing index and gives false. "1.2-beta" against "1.2"
     * reads as [1,0] against [1,2] and gives false.
     */
    private fun isNewer(online: String, current: String): Boolean {
        val a = online.split(".").map { it.toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.toIntOrNull() ?: 0 }
        // i is the first index where the two lists differ, or null when all parts are equal.
        val i = (0 until maxOf(a.size, b.size)).firstOrNull { a.getOrElse(it) { 0 } != b.getOrElse(it) { 0 } }
        return i != null && a.getOrElse(i) { 0 } > b.getOrElse(i) { 0 }
    }

    @SuppressLint("StaticFieldLeak")
    internal inner class GetVersionCode : AsyncTask<Void?, String?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            try {
                // Fetches the store listing for this package with a 30-second timeout.
                val document =
                    Jsoup.connect(Method.storeurl + packageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                if (document != null) {
                    // Finds elements whose own text contains "Current Version". The version is
                    // taken from their siblings.
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {
                            val sibElements = ele.siblingElements()
                            // Each sibling overwrites newVersion, so the text of the last sibling
                            // of the last matching element is returned.
                            for (sibElem in sibElements) {
                                newVersion = sibElem.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // A network or parsing IOException leaves newVersion null, which onPostExecute
                // treats like an unknown version.
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            if (onlineVersion != null && onlineVersion.isNotEmpty()) {
                // Both versions compare number by number: "1.10" is newer than "1.9", and "1.2.3"
                // newer than "1.2".
                if (isNewer(onlineVersion, currentVersion!!)) {
                    // The dialog cannot be cancelled with back or by tapping outside, so the user
                    // must pick one of the two buttons.
                    val view = layoutInflater.inflate(R.layout.dialogtitel, null)
                    val mAlertDialog: AlertDialog
                    btnno = view.findViewById(R.id.btnno)
                    btnyes = view.findViewById(R.id.btnyes)
                    val mBuilder = AlertDialog.Builder(this@SplashActivity)
                    mBuilder.setView(view)
                    mBuilder.setCancelable(false)
                    mAlertDialog = mBuilder.create()
                    mAlertDialog.show()
                    // Declining closes this activity and its task, then ends the process.
                    btnno!!.setOnClickListener {
                        mAlertDialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }
                    // Accepting opens the store entry and dismisses the dialog, but the splash
                    // stays open. When no app handles the market URI, the exception is only
                    // logged.
                    btnyes!!.setOnClickListener {
                        mAlertDialog.dismiss()
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // The store version is not newer: continue to StartPage when offline,
                    // otherwise request the splash interstitial.
                    if (!method!!.isNetworkAvailable(applicationContext)) {
                        startActivity(Intent(this@SplashActivity, StartPage::class.java))
                        finish()
                    } else method!!.GetinterstitialAdShow(0, "Splash", "0")
                }
            } else {
                // No version could be read, so the flow continues exactly as if the app were up to
                // date.
                if (!method!!.isNetworkAvailable(applicationContext)) {
                    startActivity(Intent(this@SplashActivity, StartPage::class.java))
                    finish()
                } else method!!.GetinterstitialAdShow(0, "Splash", "0")
            }
            Log.d("update", "Current version $currentVersion" + "playstore version $onlineVersion")
        }
    }

    @SuppressLint("StaticFieldLeak")
    internal inner class GetVersionCodeWithoutAds : AsyncTask<Void?, String?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            try {
                val document =
                    Jsoup.connect(Method.storeurl + packageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                if (document != null) {
                    // Same lookup as GetVersionCode: the last sibling of the last element
                    // containing "Current Version" supplies the version text.
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {
                            val sibElements = ele.siblingElements()
                            for (sibElem in sibElements) {
                                newVersion = sibElem.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            if (onlineVersion != null && onlineVersion.isNotEmpty()) {
                // currentVersion must be non-null here, just as in GetVersionCode.
                if (isNewer(onlineVersion, currentVersion!!)) {
                    val view = layoutInflater.inflate(R.layout.dialogtitel, null)
                    val mAlertDialog: AlertDialog
                    btnno = view.findViewById(R.id.btnno)
                    btnyes = view.findViewById(R.id.btnyes)
                    val mBuilder = AlertDialog.Builder(this@SplashActivity)
                    mBuilder.setView(view)
                    mBuilder.setCancelable(false)
                    mAlertDialog = mBuilder.create()
                    mAlertDialog.show()
                    btnno!!.setOnClickListener {
                        mAlertDialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }
                    btnyes!!.setOnClickListener {
                        mAlertDialog.dismiss()
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Up to date: go to StartPage with a fade, with no ad and no network check.
                    startActivity(Intent(this@SplashActivity, StartPage::class.java))
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                // Store version unknown: proceed to StartPage the same way.
                startActivity(Intent(this@SplashActivity, StartPage::class.java))
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            Log.d("update", "Current version $currentVersion" + "playstore version $onlineVersion")
        }
    }
}
