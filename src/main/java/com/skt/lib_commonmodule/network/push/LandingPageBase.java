/*
 * Keeps one static map from landing code to activity class, shared by every caller; this class
 * adds no entries itself, so the map is filled through the protected field.
 */
package com.skt.lib_commonmodule.network.push;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class LandingPageBase {

    protected static HashMap<String, Class<?>> LANDING_MAP = new HashMap<String, Class<?>>();



    public static HashMap<String, Class<?>> getBaseLandingMap(){
        return LANDING_MAP;
    }

    /**
     * Returns null when landingCode has no entry, including while the map is still empty.
     */
    public static Class<?> getBaseLandingPage(@NonNull String landingCode){
        if(LANDING_MAP == null || LANDING_MAP.size() == 0)
            LANDING_MAP = getBaseLandingMap();

        Class<?> baseLandingClass = LANDING_MAP.get(landingCode);
        return baseLandingClass;
    }


}
