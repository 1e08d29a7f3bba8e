/*
 * Six distinct int font resource identifiers, as compile-time constants inlined into every class
 * that reads them.
 */
package app.res;

public final class FontRes {

    public static final int roboto_bold = 2131296259;
    public static final int roboto_medium = 2131296260;
    public static final int roboto_regular = 2131296261;
    public static final int noto_sans_bold = 2131296256;
    public static final int noto_sans_medium = 2131296257;
    public static final int noto_sans_regular = 2131296258;
}
