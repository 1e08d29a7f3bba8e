// Stand-in for the FIDO client library's toString helper (not served by any registry): the class name and its own
// fields with their values.
package com.skplanet.fido.uaf.tidclient.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ToStringUtil {

    public static String describe(Object object) {
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        String separator = "";
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                text.append(separator).append(field.getName()).append('=').append(field.get(object));
            } catch (IllegalAccessException e) {
                text.append(separator).append(field.getName()).append("=?");
            }
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
