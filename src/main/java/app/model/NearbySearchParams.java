/*
 * Gson-mapped request fields for a nearby search by center, radius and filter, with every value
 * held as a string. count and cursor stay null unless a caller sets them.
 */
package app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearbySearchParams implements Serializable {

    @NonNull
    @SerializedName("latitude")
    public String latitude;

    @NonNull
    @SerializedName("longitude")
    public String longitude;

    @NonNull
    @SerializedName("radius")
    public String radius;

    @NonNull
    @SerializedName("filter")
    public String filter;

    @SerializedName("count")
    public String count = null;

    @SerializedName("cursor")
    public String cursor = null;


}
