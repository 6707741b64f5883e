package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.jallevo.hkmarksix.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's client for its server: every call is an HTTP POST of form parameters that answers
 * with a JSON object. The system property "hkmarksix.server" (for example
 * "http://127.0.0.1:8765"), when set, takes the place of the scheme and host of the server URLs
 * the app names; without it those URLs stand.
 */
public class ServerUtilities {

    public static final String SERVER_URL = "https://marksix.example";

    /**
     * Posts params ("name=value&..." as given) to url and returns the answer, or null when the
     * server cannot be reached, answers with an error status or with something that is not JSON.
     */
    public static JSONObject getJson(Context context, String url, String params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("ServerUtilities", url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.d("ServerUtilities", url + ": " + e.toString());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Asks for the draws newer than the given one. The answer's "JsonRespDrawData" array holds
     * them oldest first, each with drawID, drawIDTitle, drawDate, drawNumbers and drawExtra, and
     * with asLines also "drawdata", the draw as a '#'-separated line of the bundled data file.
     */
    public static JSONObject recvDrawData(Context context, String serverUrl, String regId, String drawId, String drawTime, String drawDate, boolean asLines) {
        return getJson(context, serverUrl + "/rdata.php", "drawData=1&regID=" + encode(regId) + "&drawID=" + encode(drawId)
                + (drawTime != null ? "&drawTime=" + encode(drawTime) : "") + "&drawDate=" + encode(drawDate) + "&asLines=" + (asLines ? "1" : "0"));
    }

    /**
     * Registers the device's push token with the server; true when the server stored it.
     */
    public static boolean registerDevice(Context context, String serverUrl, boolean translated, String regId) {
        JSONObject response = getJson(context, serverUrl + "/register.php", "regID=" + encode(regId)
                + "&deviceModel=" + encode(Build.MODEL) + "&translated=" + (translated ? "1" : "0"));
        return response != null && response.optBoolean("registered", false);
    }

    /**
     * Sends a column the user saved ("drawId,n1,n2,...,*j1") in the background; the server counts
     * the shared ones in its statistics of the numbers users chose.
     */
    public static void postUserDrawColumn(final Context context, final String gameName, final String row, final boolean isShared) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                getJson(context, SERVER_URL + "/rdata.php", "userColumn=" + encode(row) + "&game=" + encode(gameName) + "&shared=" + (isShared ? "1" : "0"));
            }
        });
    }

    /**
     * Asks for a message and sends it to the server with the account, token and app version;
     * a toast tells whether it arrived.
     */
    public void showFeedbackDialog(final Activity activity, final String serverUrl, final String accountName, final String regId, final String versionNumber) {
        final EditText messageText = new EditText(activity);
        messageText.setMinLines(4);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feedbackTitle)
                .setView(messageText)
                .setNegativeButton(R.string.feedbackCancel, null)
                .setPositiveButton(R.string.feedbackSend, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String message = messageText.getText().toString().trim();
                        if (message.length() == 0) {
                            return;
                        }
                        new AsyncTask<Void, Void, JSONObject>() {
                            @Override
                            protected JSONObject doInBackground(Void... voids) {
                                return getJson(activity, serverUrl + "/feedback.php", "message=" + encode(message) + "&account=" + encode(accountName)
                                        + "&regID=" + encode(regId) + "&version=" + encode(versionNumber) + "&deviceModel=" + encode(Build.MODEL));
                            }

                            @Override
                            protected void onPostExecute(JSONObject response) {
                                boolean stored = response != null && response.optBoolean("feedbackStored", false);
                                Toast.makeText(activity, stored ? R.string.feedbackSent : R.string.feedbackFailed, Toast.LENGTH_LONG).show();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                })
                .show();
    }

    /**
     * The URL with the server setting in place of the app's server host, when the setting is made.
     */
    static String serverUrl(String url) {
        String base = System.getProperty("hkmarksix.server");
        if (base == null || base.length() == 0) {
            return url;
        }
        return url.replaceFirst("^https://[^/]*\\.example", base);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
