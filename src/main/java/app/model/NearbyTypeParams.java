/*
 * Gson-mapped request fields for a nearby query by type around a center and radius, plus the
 * user's own coordinates, all as strings. @NonNull is only an annotation and is not checked at
 * runtime. count and cursor default to null.
 */
package app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearbyTypeParams implements Serializable {

    @SerializedName("type")
    @NonNull
    public String type;
    @SerializedName("latitude")
    @NonNull
    public String latitude;
    @SerializedName("longitude")
    @NonNull
    public String longitude;
    @SerializedName("radius")
    @NonNull
    public String radius;
    @SerializedName("count")
    public String count = null;
    @SerializedName("cursor")
    public String cursor = null;
    @SerializedName("userLatitude")
    @NonNull
    public String userLatitude;
    @SerializedName("userLongitude")
    @NonNull
    public String userLongitude;


}
