/*
 * Static helpers for the screens: reformatting a date string between two patterns, checking the
 * active network, and showing the no-internet prompt. OnemoneyBanksListActivity runs the network
 * check first and shows the prompt instead of fetching when the check fails.
 */
package app.dialog;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.RequiresApi;

import com.prilalia.android.commonsdk.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class AppUtils {
    /**
     * Parses strDate with previousFormat into a LocalDate, then prints it with newFormat. Both
     * formatters use English, so month and day names ignore the device locale. Null input gives an
     * empty string, but text that doesn't match previousFormat makes parse throw
     * DateTimeParseException. For example, converting from dd-MM-yyyy to MMM yyyy drops the day
     * and prints a three-letter English month.
     */
    @RequiresApi(api = 26)
    public static String convertDate(String strDate, String previousFormat,
                                     String newFormat) {

        if (strDate == null) {
            return "";
        }
        String convertedDateString = "";
        DateTimeFormatter formatterNew = DateTimeFormatter.ofPattern(newFormat,Locale.ENGLISH);
        DateTimeFormatter formatterPrevious = DateTimeFormatter.ofPattern(previousFormat,Locale.ENGLISH);
        LocalDate localDate = LocalDate.parse(strDate, formatterPrevious);
        convertedDateString = formatterNew.format(localDate);
        return convertedDateString;
    }

    /**
     * Returns true only when an active network exists and reports available, connected and
     * connected-or-connecting. With no active network the first test fails and the rest are
     * skipped.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static void showNoInternetDialog(Context context){
        String dialogTitle = context.getString(R.string.no_internet_connection);
        String dialogMessage = context.getString(R.string.no_internet_connection);
        String positiveLabel = context.getString(R.string.yes);
        String negativeLabel = context.getString(R.string.no);
        // Constructing the dialog is enough to display it, because its constructor calls
        // setupAndShow. The no-op callback means either button only closes it.
        NoInternetDialog noInternetPopUp = new NoInternetDialog(
                context,
                R.style.overlay_styles,
                dialogTitle,
                dialogMessage,
                true,
                positiveLabel,
                negativeLabel,
                new DefaultDialogCallback()
        );
    }
}
