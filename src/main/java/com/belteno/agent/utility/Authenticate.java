/*
 * Runs a credential check off the main thread behind a non-cancelable progress dialog. execute is
 * given an id and a password, and the background step queries the server through JSONParser. On a
 * success tag it stores the returned agent number in the local database, then hands the result to
 * the LoginActivity that created the task. The Context passed in must be that LoginActivity,
 * because onPostExecute casts it.
 */
package com.belteno.agent.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.belteno.agent.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Authenticate extends AsyncTask<String, Context, Boolean> {

    public static String rtype = null;
    private boolean needToShow;
    private Context targetCtx;
    private ProgressDialog progressDialog;
    String tag;
    String return_tag;
    String return_msg;

    public Authenticate(Context act) {
        targetCtx = act;
        needToShow = true;
        progressDialog = new ProgressDialog(targetCtx);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setIndeterminate(true);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Please wait while the information provided with you is being authenticated. This might take upto 5 minutes");
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... pData) {
        Boolean bl = null;

        try {
            // A fixed one-second pause runs before every request.
            Thread.sleep(1000);
            // Index 0 is the id and index 1 the password; any exception here, including fewer than
            // two entries, is caught below and leaves bl null.
            bl = validateNumber(pData[0], pData[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    public boolean isUserLoggedIn() {
        //create an instance of SQLite Database
        PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(targetCtx);
        int countRow = mySQLiteAdapter.getRowCount();
        boolean response = false;

        if (countRow > 0)
            response = true;
        return response;
    }


    public boolean validateNumber(String id, String pwd) {
        boolean flag = false;
        // Uri.encode keeps characters such as & or spaces in either value from breaking the query
        // string.
        String Url = Constants.SERVER_URL + "/nutshell/api/mbadvisor/GetValidate?id=" + Uri.encode(id) + "&pwd=" + Uri.encode(pwd);
        JSONParser jParser = new JSONParser();

        try {
            JSONObject json = jParser.getJSONData(Url);
            JSONObject jsonres = json.getJSONObject("Response");

            // A missing AgentNumber, Response or tag key throws JSONException, which leaves flag
            // false.
            String agentid = json.getString("AgentNumber");
            jsonres.getString("message");
            String return_tag = jsonres.getString("tag");
            // Matching is by substring after trimming, so any tag containing Success counts; a tag
            // with neither word also returns false.
            if (return_tag.trim().contains("Success")) {
                PCalculatorDbAdapter db = new PCalculatorDbAdapter(targetCtx);
                db.addUser(agentid);

                flag = true;
            }
            else if (return_tag.trim().contains("Fail")) {

                flag = false;

            }


        } catch (JSONException e) {
            e.printStackTrace();

        }
        Log.v("dddd", "dddd" + flag);
        return flag;


    }

    @Override
    protected void onPostExecute(Boolean result) {
        LoginActivity act = (LoginActivity) targetCtx;
        act.setValue(result);
        progressDialog.dismiss();
    }
}
