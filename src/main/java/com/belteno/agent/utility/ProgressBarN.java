package com.belteno.agent.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProgressBarN extends AsyncTask<String, Context, Void> {

	private ProgressDialog progressDialog;
	private Context targetCtx;
	private boolean needToShow;
	String tag;
	String return_msg;
	String retun_tag;

	public ProgressBarN(Context context) {
		targetCtx = context;
		needToShow = true;
		progressDialog = new ProgressDialog(targetCtx);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Sending Mail......");
		progressDialog.setTitle("Please wait");
		progressDialog.setIndeterminate(true);
	}
 
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(String... params) {
		String Url = Constants.MAIL_SERVER_URL + "/nutshell/api/mbadvisor/GetResponse?PolicyNumber="
				+ params[0] + "&EmailID=" + params[1] + "&UID=" + params[2]
				+ "&ReqType=" + params[3];
		DefaultHttpClient httpClient=new  DefaultHttpClient();
		HttpGet httpGT=new HttpGet(Url);
		try {
			httpClient.execute(httpGT);
		
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
	}

}
