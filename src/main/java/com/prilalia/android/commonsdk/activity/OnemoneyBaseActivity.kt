/*
 * Reads the launch extras into fields that every subclass activity shares, saves the four
 * connection settings to the AppPrefs file, and creates the Onemoney SDK once, publishing it
 * through OnemoneyApp.sdk. Subclasses must call super.onCreate before their own setup so these
 * fields and the SDK exist. fipIds is static, so it is shared by all instances and replaced on
 * every launch. The window is also marked FLAG_SECURE, which blocks screenshots of this screen and
 * its subclasses.
 */
package com.prilalia.android.commonsdk.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AppPrefs
import com.prilalia.android.commonsdk.OnemoneyApp
import com.prilalia.custom.Onemoney

open class OnemoneyBaseActivity : AppCompatActivity() {

    @JvmField
    var onemoney: Onemoney? = null

    @JvmField
    var mobileNumber: String? = ""

    @JvmField
    var consentHandle: String? = ""

    @JvmField
     var appLanguage : String? = ""

    @JvmField
    var prefs: AppPrefs? = null

    @JvmField
    var clientId: String? = null

    @JvmField
    var clientSecret: String? = null

    @JvmField
    var organisationId: String? = null

    @JvmField
    var baseUrl: String? = null

    @JvmField
    var multiLanguage = false

    @JvmField
    var multiBank = false

    @JvmField
    var multiAccount = false

    @JvmField
    var consentViewMore = false

    @JvmField
    var redirectionDelay = 0

    /**
     * Because this field is static, each onCreate overwrites it for all instances. It holds the
     * latest launch's FIP_IDS list, or null when that extra is absent.
     */
    companion object {
        @JvmField
        var fipIds: ArrayList<String>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        fipIds = ArrayList<String>()
        // The activity must be started with an extras bundle, because with none getExtras()
        // returns null and !! throws. Keys missing from the bundle read as null, false or 0.
        baseUrl = intent.getExtras()!!.getString("ENV_BASEURL")
        clientId = intent.getExtras()!!.getString("ENV_CLIENTID")
        clientSecret = intent.getExtras()!!.getString("ENV_CLIENTSECRET")
        organisationId = intent.getExtras()!!.getString("ENV_ORGANISATION")
        multiLanguage = intent.getExtras()!!.getBoolean("MULTI_LANGUAGE")
        mobileNumber = intent.getExtras()!!.getString("MOBILE_NUMBER")
        multiBank = intent.getExtras()!!.getBoolean("MULTI_BANK")
        multiAccount = intent.getExtras()!!.getBoolean("MULTI_ACCOUNT")
        consentHandle = intent.getExtras()!!.getString("CONSENT_HANDLE")
        consentViewMore = intent.getExtras()!!.getBoolean("CONSENT_VIEWMORE")
        redirectionDelay = intent.getExtras()!!.getInt("REDIRECTION_DELAY")
        appLanguage = intent.getExtras()!!.getString("APP_LANGUAGE")
        fipIds = intent.getExtras()!!.getStringArrayList("FIP_IDS")
        prefs = AppPrefs(this@OnemoneyBaseActivity)

        // Each setting is written only when it is present, so a launch without it keeps the value
        // saved by an earlier launch. apply() updates the in-memory preferences at once, so the
        // reads below already see it.
        if (baseUrl != null) {
            prefs!!.editor = prefs!!.prefs.edit()
            prefs!!.editor?.putString("ENV_BASEURL", baseUrl)?.apply()
        }

        if (clientId != null) {
            prefs!!.editor = prefs!!.prefs.edit()
            prefs!!.editor?.putString("ENV_CLINETID", clientId)?.apply()
        }

        if (clientSecret != null) {
            prefs!!.editor = prefs!!.prefs.edit()
            prefs!!.editor?.putString("ENV_CLINETSECRET", clientSecret)?.apply()
        }

        if (organisationId != null) {
            prefs!!.editor = prefs!!.prefs.edit()
            prefs!!.editor?.putString("ENV_ORGANIZATIONID", organisationId)?.apply()
        }

        // The SDK is built only when OnemoneyApp.sdk is still null. Otherwise this activity's
        // onemoney field stays null, and subclasses reach the SDK through OnemoneyApp.sdk.
        if (onemoney == null) {

            if (OnemoneyApp.sdk == null) {

                // These locals shadow the fields and read from preferences rather than the extras.
                // That lets a launch missing some extras still initialise with settings saved
                // earlier. A key that was never saved gives the empty default.
                val organizationId: String? = prefs!!.prefs.getString("ENV_ORGANIZATIONID", "")

                val clientId: String? = prefs!!.prefs.getString("ENV_CLINETID", "")

                val clientSecret: String? = prefs!!.prefs.getString("ENV_CLINETSECRET", "")

                val baseUrl: String? = prefs!!.prefs.getString("ENV_BASEURL", "")

                onemoney = Onemoney.init(this@OnemoneyBaseActivity, organizationId, clientId, clientSecret, baseUrl)

                OnemoneyApp.sdk = onemoney
            }

        }

    }
}
