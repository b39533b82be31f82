/*
 * Fetches claim data in the background for a ClaimStatusActivity, which must be the Context given
 * to the constructor. execute takes an agent number, a report type and a search value, and the
 * server returns a JSON array. That array is passed to the activity's displayClaim while a
 * progress dialog blocks input.
 */
package com.belteno.agent.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.belteno.agent.ClaimStatusActivity;

import org.json.JSONArray;

public class ClaimTask extends AsyncTask<String, Context, Boolean> {

    public static String rtype = null;
    private boolean needToShow;
    private Context targetCtx;
    private ProgressDialog progressDialog;
    String tag;
    String return_tag;
    String return_msg;
    /**
     * Static, so every instance shares the latest result; doInBackground sets it before
     * onPostExecute reads it.
     */
    public static JSONArray jdata=null;

    public ClaimTask(Context act) {
        targetCtx = act;
        needToShow = true;
        progressDialog = new ProgressDialog(targetCtx);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    @Override
    protected void onPreExecute() {

        progressDialog.setMessage("Please wait......");
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean bl = null;

        try {

            /**
             * This method is used for obtaining the json array from the server for the claim status
             * bases on 3 params
             */
            String Url = Constants.SERVER_URL + "/nutshell/api/mbadvisor/GetClaimData?AgentNumber=" + Uri.encode(params[0]) + "&ReportType=" + Uri.encode(params[1]) + "&SearchValue=" + Uri.encode(params[2]);
            JSONParser jParser = new JSONParser();

            jdata = jParser.getJSONArray(Url);
            bl = true;

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including fewer than three params, displayClaim gets an empty array
            // instead of the previous request's array.
            jdata = new JSONArray();
            bl = false;
        }
        return bl;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        ClaimStatusActivity act = (ClaimStatusActivity) targetCtx;
        act.displayClaim(jdata);
        progressDialog.dismiss();
    }
}
