/*
 * Holds the current user's id in the application object so activities can share it.
 */
package com.belteno.agent;

import android.app.Application;

public class MyApplication extends Application {

	private String uid;

    public String getUID(){
        return uid;
    }
    public void setUID(String uid){
        this.uid = uid;
    }

}
