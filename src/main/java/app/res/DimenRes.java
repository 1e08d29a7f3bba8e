/*
 * Exposes R.dimen ids as static ints, one for each dimension resource the code reads. Each holds
 * an id, not a size. Pixels come from Resources.getDimensionPixelSize or a similar call at
 * runtime, and the screen density is applied there.
 */
package app.res;

/**
 * The dimension resources under the names that the code uses (aapt's R.dimen).
 */
public final class DimenRes {

    /**
     * The number in each name is part of the name only. The actual size is whatever the dimen
     * resource defines, so a constant can differ from what its name says.
     */
    public static final int dp_0 = R.dimen.dp_0;
    public static final int dp_10 = R.dimen.dp_10;
    /**
     * Entries are sorted as strings, so dp_100 comes before dp_11. Look names up by their text,
     * not by size.
     */
    public static final int dp_100 = R.dimen.dp_100;
    public static final int dp_103 = R.dimen.dp_103;
    public static final int dp_108 = R.dimen.dp_108;
    public static final int dp_11 = R.dimen.dp_11;
    public static final int dp_113 = R.dimen.dp_113;
    public static final int dp_114 = R.dimen.dp_114;
    public static final int dp_119 = R.dimen.dp_119;
    public static final int dp_12 = R.dimen.dp_12;
    public static final int dp_120 = R.dimen.dp_120;
    public static final int dp_13 = R.dimen.dp_13;
    public static final int dp_135 = R.dimen.dp_135;
    public static final int dp_14 = R.dimen.dp_14;
    public static final int dp_15 = R.dimen.dp_15;
    public static final int dp_16 = R.dimen.dp_16;
    public static final int dp_160 = R.dimen.dp_160;
    public static final int dp_161 = R.dimen.dp_161;
    public static final int dp_168 = R.dimen.dp_168;
    public static final int dp_17 = R.dimen.dp_17;
    public static final int dp_18 = R.dimen.dp_18;
    public static final int dp_182 = R.dimen.dp_182;
    public static final int dp_192 = R.dimen.dp_192;
    public static final int dp_2 = R.dimen.dp_2;
    public static final int dp_20 = R.dimen.dp_20;
    public static final int dp_204 = R.dimen.dp_204;
    public static final int dp_209 = R.dimen.dp_209;
    public static final int dp_22 = R.dimen.dp_22;
    public static final int dp_227 = R.dimen.dp_227;
    public static final int dp_24 = R.dimen.dp_24;
    public static final int dp_25 = R.dimen.dp_25;
    public static final int dp_26 = R.dimen.dp_26;
    public static final int dp_260 = R.dimen.dp_260;
    public static final int dp_27 = R.dimen.dp_27;
    public static final int dp_28 = R.dimen.dp_28;
    public static final int dp_295 = R.dimen.dp_295;
    public static final int dp_3 = R.dimen.dp_3;
    public static final int dp_30 = R.dimen.dp_30;
    public static final int dp_31 = R.dimen.dp_31;
    /**
     * This and the other names with two number parts match the resource name character for
     * character.
     */
    public static final int dp_32_5 = R.dimen.dp_32_5;
    public static final int dp_34 = R.dimen.dp_34;
    public static final int dp_343 = R.dimen.dp_343;
    public static final int dp_36 = R.dimen.dp_36;
    public static final int dp_38 = R.dimen.dp_38;
    public static final int dp_4 = R.dimen.dp_4;
    public static final int dp_40 = R.dimen.dp_40;
    public static final int dp_43 = R.dimen.dp_43;
    public static final int dp_44 = R.dimen.dp_44;
    public static final int dp_48 = R.dimen.dp_48;
    public static final int dp_4_5 = R.dimen.dp_4_5;
    public static final int dp_5 = R.dimen.dp_5;
    public static final int dp_54 = R.dimen.dp_54;
    public static final int dp_56 = R.dimen.dp_56;
    public static final int dp_5_5 = R.dimen.dp_5_5;
    public static final int dp_6 = R.dimen.dp_6;
    public static final int dp_60 = R.dimen.dp_60;
    public static final int dp_7_5 = R.dimen.dp_7_5;
    public static final int dp_8 = R.dimen.dp_8;
    public static final int dp_80 = R.dimen.dp_80;
    public static final int dp_86 = R.dimen.dp_86;
    public static final int dp_9 = R.dimen.dp_9;
    public static final int dp_90 = R.dimen.dp_90;
    public static final int dp_93 = R.dimen.dp_93;
    public static final int dp_95 = R.dimen.dp_95;

    /**
     * The constructor sits among the fields, but static fields are still initialised in text
     * order. dp_96 is therefore set with the rest when the class loads.
     */
    private DimenRes() {
    }
    /**
     * dp_96 follows the constructor, outside the sorted run above, but it is a static field like
     * the others.
     */
    public static final int dp_96 = R.dimen.dp_96;
}
