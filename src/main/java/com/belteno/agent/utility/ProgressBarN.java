/*
 * Sends a mail request to the server as an HTTP GET on a background thread while a wait dialog is
 * shown, then tells the calling screen whether the server answered with status 200. The context
 * given to the constructor must be a PremiumReceiptActivity, because onPostExecute casts it to
 * that type.
 */
package com.belteno.agent.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.belteno.agent.PremiumReceiptActivity;

import java.io.IOException;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProgressBarN extends AsyncTask<String, Context, Void> {

	private ProgressDialog progressDialog;
	private Context targetCtx;
	private boolean needToShow;
	String tag;
	String return_msg;
	String return_tag;
	private boolean sent;

	public ProgressBarN(Context context) {
		targetCtx = context;
		needToShow = true;
		progressDialog = new ProgressDialog(targetCtx);
		// The user cannot close the dialog, so it stays up until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Sending Mail......");
		progressDialog.setTitle("Please wait");
		progressDialog.setIndeterminate(true);
	}
 
	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// The parameters are read in the order policy number, email, UID and request type. Each
		// one is URI-encoded so that spaces or '&' cannot break the query.
		String Url = Constants.MAIL_SERVER_URL + "/nutshell/api/mbadvisor/GetResponse?PolicyNumber="
				+ Uri.encode(params[0]) + "&EmailID=" + Uri.encode(params[1]) + "&UID="
				+ Uri.encode(params[2]) + "&ReqType=" + Uri.encode(params[3]);
		DefaultHttpClient httpClient=new  DefaultHttpClient();
		HttpGet httpGT=new HttpGet(Url);
		try {
			// On any exception, sent keeps its default false, so the activity is told the send
			// failed.
			sent = httpClient.execute(httpGT).getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// This runs in finally, so the connections are released whether the request succeeds
			// or fails.
			httpClient.getConnectionManager().shutdown();
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		((PremiumReceiptActivity) targetCtx).mailSent(sent);
	}

}
