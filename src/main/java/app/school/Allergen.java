/*
 * Lists the 19 allergen categories. Each constant pairs a display label with a drawable resource
 * id. Every label starts with its position in declaration order, from "1." to "19.", followed by
 * the name, and the two getters return these values unchanged.
 */
package app.school;

import app.res.DrawableRes;

public enum Allergen {
    EGG("1.난류", DrawableRes.p_ic_mu_egg),
    MILK("2.우유", DrawableRes.p_ic_mu_milk),
    BUCKWHEAT("3.메밀", DrawableRes.p_ic_mu_buckwheat),
    PEANUT("4.땅콩", DrawableRes.p_ic_mu_peanut),
    BEAN("5.대두", DrawableRes.p_ic_mu_bean),
    WHEAT("6.밀", DrawableRes.p_ic_mu),
    FISH("7.고등어", DrawableRes.p_ic_mu_fish),
    CRAB("8.게", DrawableRes.p_ic_mu_crab),
    SHRIMP("9.새우", DrawableRes.p_ic_mu_shrimp),
    PORK("10.돼지고기", DrawableRes.p_ic_mu_pork),
    PEACH("11.복숭아", DrawableRes.p_ic_mu_peach),
    TOMATO("12.토마토", DrawableRes.p_ic_mu_tomato),
    SULFITE("13.아황산염", DrawableRes.p_ic_mu_sulphuritis),
    WALNUT("14.호두", DrawableRes.p_ic_mu_walnut),
    CHICKEN("15.닭고기", DrawableRes.p_ic_mu_chicken),
    BEEF("16.소고기", DrawableRes.p_ic_mu_meat),
    SQUID("17.오징어", DrawableRes.p_ic_mu_squid),
    SHELL("18.조개류", DrawableRes.p_ic_mu_shell),
    PINENUT("19.잣", DrawableRes.p_ic_mu_pinenut);

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String mCategory;
    private int mResId;

    Allergen(String category, int res) {
        mCategory = category;
        mResId = res;
    }

    public String getCategory() {
        return mCategory;
    }

    public int getResId() {
        return mResId;
    }
}
