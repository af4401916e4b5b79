/*
 * Shows a consent request for the user to approve or reject. onCreate shows a progress dialog,
 * binds the views and attaches listener objects, then asks the SDK for the FIP list and for the
 * details of the single consentHandle, passing the answers to FipListCallback and
 * ConsentDetailsCallback. The static helpers let those outside objects set flags on the activity
 * and close the progress dialog. Results that come back with request codes 124 or 125 are passed
 * on to this screen's caller, and then the screen finishes. The launch extras and the SDK come
 * from OnemoneyBaseActivity, so super.onCreate must run first.
 */
package com.prilalia.android.commonsdk.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.discover.ApproveConsentClickListener
import app.accounts.discover.BackClickListener
import app.accounts.discover.ConsentCheckChangeListener
import app.accounts.discover.ConsentDetailsCallback
import app.accounts.discover.ExpandToggleClickListener
import app.accounts.discover.FipListCallback
import app.accounts.discover.RejectDialogClickListener
import app.dialog.AppUtils
import app.fip.accounts.ConsentAdapter
import com.prilalia.android.commonsdk.OnemoneyApp
import com.prilalia.android.commonsdk.R
import com.prilalia.custom.models.input.Account
import com.prilalia.custom.models.output.Fip

class OnemoneyConsentDetailsActivity : OnemoneyBaseActivity() {

    lateinit var linkAccountButton: AppCompatButton

    lateinit var accountsList: RecyclerView

    lateinit var consentFromView: AppCompatTextView

    lateinit var consentToView: AppCompatTextView

    lateinit var consentDataView: AppCompatTextView

    lateinit var frequencyView: AppCompatTextView

    lateinit var purposeView: AppCompatTextView

    lateinit var consentValidView: AppCompatTextView

    lateinit var consentDataDeletedView: AppCompatTextView

    lateinit var authoriseCheckBox: AppCompatCheckBox

    lateinit var selectAllCheckBox: AppCompatCheckBox

    lateinit var rejectButton: AppCompatButton

    lateinit var approveButton: AppCompatButton

    @JvmField @JvmSuppressWildcards
    var accounts: List<Account>? = null

    @JvmField @JvmSuppressWildcards
    var fips: List<Fip>? = null

    @JvmField
    var adapter: ConsentAdapter? = null

    @JvmField
    var viewMoreIcon: AppCompatImageView? = null

    lateinit var viewMoreLayout: LinearLayout

    @JvmField
    var viewMoreExpanded = false

    @JvmField
    var authoriseChecked = false

    @JvmField
    var popupWindow: PopupWindow? = null

    @JvmField
    var progressDialog: ProgressDialog? = null

    companion object {

        var sequence = 0

        /**
         * Stores the flag on the given activity and returns the same value, so a listener can set
         * the flag and use it in one expression.
         */
        @JvmStatic
        fun setAuthoriseChecked(activity: OnemoneyConsentDetailsActivity, value: Boolean): Boolean {
            activity.authoriseChecked = value
            return value
        }

        @JvmStatic
        fun setViewMoreExpanded(activity: OnemoneyConsentDetailsActivity, value: Boolean): Boolean {
            activity.viewMoreExpanded = value
            return value
        }

        /**
         * Dismisses only when a dialog exists and is showing, so a second call, or a call before
         * showProgress, does nothing.
         */
        @JvmStatic
        fun dismissProgress(activity: OnemoneyConsentDetailsActivity) {
            if (activity.progressDialog != null && activity.progressDialog!!.isShowing)
                activity.progressDialog!!.dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consent_details_layout)
        // Both lists start empty rather than null, so code that reads them before the callbacks
        // run sees zero items.
        fips = ArrayList<Fip>()
        accounts = ArrayList<Account>()
        // The dialog is shown before the views are bound. It stays up until dismissProgress or
        // onDestroy closes it.
        showProgress()
        linkAccountButton = findViewById(R.id.link_another_account)
        accountsList = findViewById(R.id.linked_accounts_list)
        consentFromView = findViewById(R.id.consent_from)
        consentToView = findViewById(R.id.consent_to)
        consentDataView = findViewById(R.id.consent_data)
        frequencyView = findViewById(R.id.frequency_of_fetch)
        purposeView = findViewById(R.id.txt_purpose)
        consentValidView = findViewById(R.id.consent_valid);
        consentDataDeletedView = findViewById(R.id.consent_data_deleted);
        selectAllCheckBox = findViewById(R.id.select_all_check)
        authoriseCheckBox = findViewById(R.id.checkbox_authorise)
        rejectButton = findViewById(R.id.bt_reject)
        approveButton = findViewById(R.id.bt_approve)
        viewMoreIcon = findViewById(R.id.consent_view_more)
        viewMoreLayout = findViewById(R.id.view_more_layout)
        // Tells the RecyclerView that adapter changes never change its own size, which lets it
        // skip a full relayout on updates.
        accountsList.setHasFixedSize(true)
        accountsList.setLayoutManager(LinearLayoutManager(this))
        authoriseCheckBox.setOnCheckedChangeListener(ConsentCheckChangeListener(this))
        // When consentViewMore is true, the details start collapsed behind the toggle icon. When
        // it is false, the details are shown and the icon is hidden, so the user has nothing to
        // toggle.
        if (consentViewMore) {
            viewMoreIcon!!.visibility = View.VISIBLE
            viewMoreLayout.visibility = View.GONE
        } else {
            viewMoreIcon!!.visibility = View.GONE
            viewMoreLayout.visibility = View.VISIBLE
        }
        viewMoreIcon!!.setOnClickListener(ExpandToggleClickListener(this))
        linkAccountButton.setOnClickListener(BackClickListener(this))
        rejectButton.setOnClickListener(RejectDialogClickListener(this))
        approveButton.setOnClickListener(ApproveConsentClickListener(this))
        // Both requests rely on OnemoneyApp.sdk set in the base onCreate; with no network each
        // check shows its own no-internet dialog, so two may appear, and the progress is closed.
        if(AppUtils.isNetworkAvailable(this)) {
            OnemoneyApp.sdk!!.getFipList(FipListCallback(this))
        }else{
            AppUtils.showNoInternetDialog(this)
        }
        if(AppUtils.isNetworkAvailable(this)) {
            // Sends a one-element list holding consentHandle, which is null when the
            // CONSENT_HANDLE extra was missing.
            OnemoneyApp.sdk!!.getConsentDetails(
                ArrayList<String?>().apply {
                    this.add( consentHandle)
                }, ConsentDetailsCallback(this)
            )
        }else{
            dismissProgress(this)
            AppUtils.showNoInternetDialog(this)
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Request codes 124 and 125 are handled the same way. The child's consent_action_type extra is
     * copied into a new Intent, and this screen finishes with RESULT_OK. Any other code, or a
     * result that is not OK, leaves the screen open. The data!! call requires an OK result to
     * carry an Intent.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 124) {
                val consentActionType = data!!.getStringExtra("consent_action_type")
                val intent = Intent()
                intent.putExtra("consent_action_type", consentActionType)
                setResult(RESULT_OK, intent)
                finish()
            }
            if (requestCode == 125) {
                val consentActionType = data!!.getStringExtra("consent_action_type")
                val intent = Intent()
                intent.putExtra("consent_action_type", consentActionType)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy so it does not outlive the activity window it
     * is attached to.
     */
    override fun onDestroy() {
        if (progressDialog != null && progressDialog!!.isShowing)
            progressDialog!!.dismiss()
        super.onDestroy()
    }

    /**
     * Maps each FI type to a label and joins them with ", "; unknown types add an empty_string
     * entry, e.g. ["SUMMARY", "X"] gives "<summary>, <empty>".
     */
    fun describeDataTypes(fiTypes: List<String>): String {
        val dataTypes = ArrayList<String>()
        for (fiType in fiTypes) {
            val type = when (fiType) {
                "SUMMARY" -> R.string.summary
                "TRANSACTIONS" -> R.string.transactions
                "PROFILE" -> R.string.profile
                else -> R.string.empty_string
            }
            dataTypes.add(getString(type))
        }

        // An empty fiTypes list produces an empty string.
        return TextUtils.join(", ", dataTypes)
    }


    /**
     * Creates the dialog once and reuses it, calling show() on every call. Because it is not
     * cancelable, the back key cannot close it, and only dismissProgress or onDestroy removes it.
     */
    fun showProgress() {

        if (progressDialog == null) {

            progressDialog = ProgressDialog(this)

            progressDialog!!.setMessage(getString(R.string.please_wait))

            progressDialog!!.setIndeterminate(false)

            progressDialog!!.setCancelable(false)

        }

        progressDialog?.show()

    }

}
