/*
 * Maps a SettingCategory to its enum constant name; a null argument throws NullPointerException.
 */
package app.dialog3;

import java.util.function.Function;

import preferences.SettingCategory;

public final class EnumNameFunction implements Function<SettingCategory, String> {
    @Override
    public String apply(SettingCategory s) {
        return s.name();
    }
}
