/*
 * Serializable, Gson-mapped profile of one child: id, name, relation, the legalParents and
 * legalRepresentitive values, image and location permission. Every field is a string that stays
 * null when its JSON key is absent.
 */
package usage;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChildInfo implements Serializable {
    @SerializedName("id")
    public String mId = null;
    @SerializedName("name")
    public String mName = null;
    @SerializedName("relationName")
    public String mRelationName = null;
    @SerializedName("relation")
    public String mRelation = null;
    @SerializedName("legalParents")
    public String mLegalParents = null;
    @SerializedName("legalRepresentitive")
    public String mLegalRepresentitive = null;
    @SerializedName("childImage")
    public String mChildImage = null;
    @SerializedName("locationPermission")
    public String mLocationPermission = null;

}
