/*
 * Models the banner home card. Gson fills bannerData from the "data" object, which holds the card
 * index and a banner list. Each banner carries its landing fields and an optional target with
 * landing fields of its own. hasPendingBanner walks that list against the click records in
 * AppSettings to decide whether any banner is still due.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import util2.AppSettings;

public class BannerCardResponse extends HomeCardResponse{
    public class BannerData{
        @SerializedName("cardIdx")          public String cardIdx;
        @SerializedName("bannerList")       public ArrayList<BannerItem> bannerList;
        public class BannerItem {
            @SerializedName("bannerIdx")    public String bannerIdx;
            @SerializedName("bannerOrder")  public int bannerOrder;
            @SerializedName("cardImage")    public String cardImage;
            @SerializedName("cardContent")  public String cardContent;
            @SerializedName("landingType")  public String landingType;
            @SerializedName("landingCode")  public String landingCode;
            @SerializedName("landingIdx")   public String landingIdx;
            @SerializedName("landingUrl")   public String landingUrl;
            @SerializedName("onceVisible")  public String onceVisible;
            @SerializedName("target")       public BannerTarget target;
        }

        public class BannerTarget {
            @SerializedName("code")         public int code;
            @SerializedName("name")         public String name;
            @SerializedName("landingType")  public String landingType;
            @SerializedName("landingCode")  public String landingCode;
            @SerializedName("landingIdx")   public String landingIdx;
            @SerializedName("landingUrl")   public String landingUrl;
        }
    }

    @SerializedName("data")  public BannerData bannerData;

    /**
     * Unlike the other card responses, the type here is not fixed: it returns whatever setType
     * stored, and 0 if nothing was set.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Returns true at the first banner whose onceVisible is "0" or whose bannerIdx is not yet
     * recorded as clicked, and false for an empty list. Example: two banners, both with
     * onceVisible "1", the first clicked and the second not, give true at the second.
     */
    public boolean hasPendingBanner(Context context) {
        for (int i = 0; i < bannerData.bannerList.size(); i++) {

            if (bannerData.bannerList.get(i).onceVisible.equals("0"))
                return true;
            if (!AppSettings.isHomeBannerClicked(context, bannerData.bannerList.get(i).bannerIdx))  // Check is it already clicked
                return true;

        }

        return false;
    }

}
