/*
 * Maps the Korean fine-dust level labels to the dot drawables that show them, using a singleton
 * table that is filled once when it is created.
 */
package app.home.card;

import app.res.DrawableRes;

import java.util.Hashtable;

public class DustLevelMap {

    private Hashtable<String, Integer> levels = new Hashtable<>();
    private static DustLevelMap instance;

    public static DustLevelMap getInstance() {
        if (instance == null) {
            instance = new DustLevelMap();
            instance.populateLevels();
        }
        return instance;
    }

    private void populateLevels() {
        levels.put("최고", DrawableRes.home_dust_level_dot_type_very_good);
        levels.put("좋음", DrawableRes.home_dust_level_dot_type_good);
        levels.put("보통", DrawableRes.home_dust_level_dot_type_normal);
        levels.put("주의", DrawableRes.home_dust_level_dot_type_caution);
        levels.put("나쁨", DrawableRes.home_dust_level_dot_type_bad);
        levels.put("심각", DrawableRes.home_dust_level_dot_type_very_bad);
        levels.put("최악", DrawableRes.home_dust_level_dot_type_worst);
        levels.put("대기중", DrawableRes.home_dust_level_dot_type_waiting);
    }
    
    /**
     * key must be one of the eight labels; for any other key the table returns null, and unboxing
     * that null to int throws NullPointerException.
     */
    public int getLevel(String key) {
        return levels.get(key);
    }
}
