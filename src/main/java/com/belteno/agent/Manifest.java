/*
 * Holds the app's custom permission name as a string constant.
 */
package com.belteno.agent;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE = "com.belteno.agent.permission.MAPS_RECEIVE";
    }
}
