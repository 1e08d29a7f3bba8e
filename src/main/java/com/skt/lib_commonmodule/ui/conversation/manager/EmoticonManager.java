/*
 * Keeps three caches of built-in emoticon URLs, orders a catalog's emoticon categories by a saved
 * title order, and deletes custom and temporary emoticon image files. getInstance hands out one
 * shared instance and stores the first Activity it is given. It also rebuilds the static matcher,
 * which fillEmoticons needs, so getInstance must run before any cache is filled. The caches are
 * filled from buildEmoticonMap, either all at once by reloadAll or one kind at a time on the first
 * getEmoticonUrl lookup. setCatalog stores the catalog and immediately sorts its categories
 * against the order saved by saveEmoticonList. The catalog and custom-item methods read from that
 * catalog, and the file methods clear temporary images or images no longer listed for a custom
 * category.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import app.emoticon2.EmoticonEntry;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import api.ImageLoader;
import app.callback.KidzResponseCallback;
import app.emoticon.CategoryItem;
import app.emoticon.CustomEmoticon;
import app.emoticon.EmoticonItem;
import app.emoticon.EmoticonListResponse;
import app.emoticon.EmoticonTemplate;
import app.storage.FileManager;
import app.storage.ImageFileCache;
import util2.AppSettings;
import util2.ZemLog;
import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;

public class EmoticonManager {
    /**
     * Log tag shared by the debug and crash-log calls in this class.
     */
    private final String tag = EmoticonManager.class.getSimpleName();

    /**
     * Single shared instance; getInstance creates it on the first call and never replaces it
     * afterwards.
     */
    private static EmoticonManager instance = null;
    /**
     * Matcher that fillEmoticons uses to bracket codes. It is static and rebuilt on every
     * getInstance call, so it is null until getInstance has run once.
     */
    private static EmoticonMatcher resolver = null;
    /** 렌더 리소스(일반) BASIC */
    private LinkedHashMap<String, EmoticonEntry> basicEmoticons = new LinkedHashMap<>();
    /** 렌더 리소스(일반) CAKECON */
    private LinkedHashMap<String, EmoticonEntry> cakeEmoticons  = new LinkedHashMap<>();
    /** 렌더 리소스(모션) MOTIONCON */
    private LinkedHashMap<String, EmoticonEntry> motionEmoticons  = new LinkedHashMap<>();
    /**
     * Final list that sortCategories empties and refills in place. A reference handed out by
     * getSortedCategories therefore keeps seeing the latest order.
     */
    private final ArrayList<CategoryItem> sortedCategories = new ArrayList<>();
    /**
     * Static Activity used for preferences, settings and image loading. Only the first non-null
     * context passed to getInstance is kept; later contexts are ignored.
     */
    private static Activity activity = null;
    /**
     * Catalog set through setCatalog. It is null until then, and the catalog readers below check
     * for null before they use it.
     */
    private EmoticonListResponse catalog;

    // 빌더
    private void fillEmoticons(String type, LinkedHashMap<String, EmoticonEntry> out) {
        // An empty or null kind leaves the target map unchanged.
        if (TextUtils.isEmpty(type)) return;
        // Each value is a two-element String array, so the cast below and the indexes 0 and 1
        // depend on buildEmoticonMap always storing pairs. The map key stays the plain code, for
        // example "B05", while the entry gets the bracketed form from the matcher. Existing keys
        // are overwritten, so a second fill without clearing does not duplicate entries.
        LinkedHashMap<String, Object> pairs = buildEmoticonMap(type);
        for (String code : pairs.keySet()) {
            String[] urls = (String[]) pairs.get(code);
            String bracketCode = resolver.wrapInBrackets(code);
            out.put(code, new EmoticonEntry(bracketCode, type, urls[0], urls[1]));
        }
    }

    /**
     * Callback handed to ImageLoader in saveCustomEmoticons. On success it expects the data to be
     * a File and deletes that path recursively. Errors are ignored.
     */
    private KidzResponseCallback<Object> deleteCallback() {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object data) {
                File file = (File) data;
                FileManager.deleteRecursively(file.getAbsolutePath());
            }

            @Override
            public void onKidzError(String errorMessage, Object errorData) {
            }
        };
    }

    public EmoticonManager() {}

    /**
     * Returns the shared instance, creating it on the first call. It keeps the first non-null
     * Activity and builds a new matcher around the instance on every call, so callers get a fresh
     * resolver even when the instance already exists.
     */
    public static EmoticonManager getInstance(Activity context) {
        if(instance == null) {
            instance = new EmoticonManager();
        }

        if (activity == null) {
            activity = context;
        }

        resolver = new EmoticonMatcher(instance);

        return instance;
    }

    // 리로드(실사용)
    private void loadCategory(LinkedHashMap<String, EmoticonEntry> map, String type) {
        fillEmoticons(type, map);
    }

    /**
     * Stores the list as JSON in preferences under setId followed by
     * "_KEY_SETTINGS_EMOTICON_LIST". loadSavedCategories reads the same key. Only a null list
     * returns false; an empty list is saved as "[]" and returns true.
     */
    public boolean saveEmoticonList(List<CategoryItem> list, String setId) {
        boolean result = false;

        if (list == null) {
            return result;
        }

        String tmp = new Gson().toJson(list);
        PrefsHelper.getInstance(activity).putString(setId + "_KEY_SETTINGS_EMOTICON_LIST", tmp);

        result = true;

        return result;
    }

    /**
     * Requires a non-null catalog, which setCatalog provides before calling this. The saved list
     * is read with the settings id as its key prefix. With no saved list, the catalog order is
     * used as is.
     */
    public void sortCategories() {
        ArrayList<CategoryItem> sorted = new ArrayList<>();
        ArrayList<CategoryItem> newCategoryList = loadSavedCategories(AppSettings.getZemId(activity));

        if (ImageUtil.isListEmpty(newCategoryList)) {
            sorted.addAll(catalog.getEmoticonSets());
        } else {

            // Catalog sets not yet placed by the saved order. Whatever is left here is appended
            // after the ordered sets.
            List<CategoryItem> notInOrderList = new ArrayList<>(catalog.getEmoticonSets());
            List<CategoryItem> inOrderList = new ArrayList<>();

            Iterator<CategoryItem> newListIterator = newCategoryList.iterator();

            // For each saved title, the catalog sets with that exact title are moved into
            // inOrderList in saved order. Blank saved titles match nothing. Example: catalog [A,
            // B, C] and saved [C, A] give inOrderList [C, A] and leave notInOrderList [B].
            while (newListIterator.hasNext()) {
                String newTitle = newListIterator.next().getTitle();
                Iterator<CategoryItem> origListIterator = catalog.getEmoticonSets().iterator();

                while(origListIterator.hasNext()) {
                    CategoryItem item = origListIterator.next();
                    if (!StringUtil.isNullOrBlank(newTitle) && newTitle.equals(item.getTitle())) {
                        inOrderList.add(item);
                        notInOrderList.remove(item);
                        newListIterator.remove();
                    }
                }
            }

            // Continuing the example, the merged list is [C, A, B]. Its size of 3 equals the
            // catalog size, so it is used. If the counts differ, the plain catalog order is used
            // instead.
            inOrderList.addAll(notInOrderList);
            if(inOrderList.size() == catalog.getEmoticonSets().size()) {
                sorted.addAll(inOrderList);
            } else {
                sorted.addAll(catalog.getEmoticonSets());
            }
        }

        // Clears and refills in place rather than reassigning, because the field is final and may
        // be shared through getSortedCategories.
        if (!ImageUtil.isListEmpty(sortedCategories)) {
            sortedCategories.clear();
        }

        sortedCategories.addAll(sorted);

        ZemLog.debug(tag,"sorted emoticon category list size: " + sortedCategories.size());
    }

    /**
     * Deletes files in the custom directory whose names do not belong to the items of the custom
     * category with the given type. Subdirectories are never touched. Example: the items are named
     * "a" and "b" and the files are a.png, b.png and c.png; only c.png is deleted.
     */
    public void deleteUnusedFiles(String id) {
        ArrayList<File> emoticonImgs = new ArrayList<>();
        ArrayList<EmoticonItem> emoticonItems = getCategoryItems(id);

        try {
            // Any exception while listing the directory is printed, and the method goes on with
            // whatever files were collected, possibly none.
            File[] files = ImageFileCache.getCustomDir().listFiles();
            if (files != null) {
                for(File file: files) {
                    if(!file.isDirectory())
                        emoticonImgs.add(file);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Removes kept files from the candidate list. A file is kept when its name equals an item
        // name plus ".png", and the comparison is case-sensitive.
        Iterator<File> fileList = emoticonImgs.iterator();
        while (fileList.hasNext()) {
            File file = fileList.next();
            Iterator<EmoticonItem> emoticonList = emoticonItems.iterator();

            while (emoticonList.hasNext()) {
                String name = emoticonList.next().getName() + ".png";
                if(file.getName().equals(name)){
                    fileList.remove();
                }
            }
        }

        // Every file still in the list is logged and then deleted.
        for (File f : emoticonImgs) {
            ZemCrashlyticsLog.logDebug(tag, "delete File Path : " + f.getAbsolutePath());
            FileManager.deleteRecursively(f.getAbsolutePath());
        }
    }

    /**
     * Rebuilds all three caches from buildEmoticonMap. They are cleared first, so codes dropped
     * from the built-in table do not linger.
     */
    public void reloadAll() {
        clearCaches();

        loadCategory(basicEmoticons, EmoticonKind.BASIC.name());
        loadCategory(cakeEmoticons, "CAKECON");
        loadCategory(motionEmoticons, "MOTIONCON");
    }

    /**
     * Empties the three built-in caches. The next getEmoticonUrl call for a kind, or reloadAll,
     * fills them again.
     */
    public void clearCaches() {
        if (basicEmoticons != null && basicEmoticons.size() > 0) {
            basicEmoticons.clear();
        }
        if (cakeEmoticons != null && cakeEmoticons.size() > 0) {
            cakeEmoticons.clear();
        }
        if (motionEmoticons != null && motionEmoticons.size() > 0) {
            motionEmoticons.clear();
        }
    }

    /**
     * Sets the selected flag to false on every custom emoticon in the catalog. It does nothing
     * when there is no catalog or no customs.
     */
    public void clearSelection() {
        if (catalog != null) {
            final ArrayList<CustomEmoticon> customs = catalog.customs;
            if (customs != null && !customs.isEmpty()) {
                for (CustomEmoticon c : customs) {
                    c.selected = false;
                }
            }
        }
    }

    /**
     * Deletes every temporary image used while making an emoticon, one path after another. All
     * calls share one try, so an exception stops the deletions that follow it. Each single-file
     * method below has its own try instead.
     */
    public void deleteTempFiles() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_temp.png"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_camera.png"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_gallery.jpg"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_crop.jpg"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_text_temp.png"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("custom_emoticon_template_image_temp.png"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("custom_emoticon_template_mask_temp.png"));
            FileManager.deleteRecursively(ImageFileCache.getTempImagePath(null, "temp.jpg"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonTemplateImagePath());
            FileManager.deleteRecursively(ImageFileCache.getEmoticonTemplateMaskPath());
            FileManager.deleteRecursively(ImageFileCache.getCameraImagePath());
            FileManager.deleteRecursively(ImageFileCache.getMakeImagePath());
            FileManager.deleteRecursively(ImageFileCache.getTextImagePath());
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteCameraTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_camera.png"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteCropTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_crop.jpg"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteMakeTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_temp.png"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteCustomTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("custom_emoticon_template_mask_temp.png"));
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("custom_emoticon_template_image_temp.png"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteGalleryTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_gallery.jpg"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void deleteTextTemp() {
        try {
            FileManager.deleteRecursively(ImageFileCache.getEmoticonCameraPath("make_text_temp.png"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Runs on an AsyncTask background thread. For each id it asks ImageLoader to load the emoticon
     * with the delete callback, then deletes the custom path for that id. It then removes files
     * that the given category's items no longer name. An exception for one id is printed and the
     * loop moves on to the next id.
     */
    public void saveCustomEmoticons(String id, ArrayList<String> emoticonIds) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                for (String eId : emoticonIds) {
                    try {
                        // The loader gets the static Activity, so getInstance must have stored one
                        // before this runs.
                        ImageLoader.getInstance(getActivity()).loadEmoticon(eId, callbackFor(EmoticonManager.this));
                        FileManager.deleteRecursively(ImageFileCache.findEmoticonPath("custom", eId));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Runs after the loop over every id, with the category type passed in as id.
                EmoticonManager.getInstance(getActivity()).deleteUnusedFiles(id);

                return null;
            }
        }.execute(null, null);
    }

    /**
     * Returns the items of the first custom emoticon whose type equals the argument. When there is
     * no catalog or no match, it returns a new empty list, so callers never receive null.
     */
    public ArrayList<EmoticonItem> getCategoryItems(@NonNull String type) {
        if(catalog != null) {
            for (final CustomEmoticon emoticon : catalog.customs) {
                if (emoticon.type.equals(type)) {
                    return emoticon.getEmoticonItems();
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Changes the given list in place and returns it. An "ADD" item goes in at index 0 when the
     * list is below its category limit and does not already start with "ADD". Example: id "C002"
     * has a limit of 20, so a list of 5 items becomes 6. A list of exactly 20 is left as it is.
     */
    public ArrayList<EmoticonItem> addAddButton(String id, ArrayList<EmoticonItem> all) {
        int limit = CategoryLimit.limitFor(id);
        if(all.size() < limit) {
            if(all.isEmpty() || !all.get(0).getName().equals("ADD")) {
                all.add(0, new EmoticonItem("ADD", "ADD"));
            }
        }

        return all;
    }

    /**
     * Maximum item counts per category id. "C002" allows 20, "C003" allows 30, and any other id
     * allows 10. The id must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static class CategoryLimit {
        public static int limitFor(String id) {
            switch (id) {
                case "C002":
                    return 20;
                case "C003":
                    return 30;
                default:
                    return 10;
            }
        }
    }

    /**
     * Looks up a sorted category by exact title and returns a new CategoryItem built from its
     * fields. Changing the result leaves sortedCategories unchanged. Returns null when the list is
     * empty or no title matches.
     */
    public CategoryItem findCategory(String id) {
        if (!ImageUtil.isListEmpty(sortedCategories)) {
            Iterator<CategoryItem> it = sortedCategories.iterator();
            while (it.hasNext()) {
                CategoryItem item = it.next();
                if (item.getTitle().equals(id)) {
                    return new CategoryItem(item.getTitle(), item.getDescription(), item.getIconUrl(), item.getSelectedIconUrl(), item.getOrder());
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh map on every call that links each built-in code to a pair of URLs, kept in
     * insertion order. fillEmoticons stores the first and second URL of each pair as the entry's
     * third and fourth arguments. Any kind other than "BASIC", "CAKECON" or "MOTIONCON" gives an
     * empty map.
     */
    public LinkedHashMap<String, Object> buildEmoticonMap(String type) {
        LinkedHashMap<String, Object> EmoticonFileMap = new LinkedHashMap<>();

        if ("BASIC".equals(type)) {
            EmoticonFileMap.clear();
            EmoticonFileMap.put("B00", new String[]{"https://cdn.example:9443/app/common/emoticon/B00.png","https://cdn.example:9443/app/common/emoticon/B00_L.png"});
            EmoticonFileMap.put("B01", new String[]{"https://cdn.example:9443/app/common/emoticon/B01.png","https://cdn.example:9443/app/common/emoticon/B01_L.png"});
            EmoticonFileMap.put("B02", new String[]{"https://cdn.example:9443/app/common/emoticon/B02.png","https://cdn.example:9443/app/common/emoticon/B02_L.png"});
            EmoticonFileMap.put("B03", new String[]{"https://cdn.example:9443/app/common/emoticon/B03.png","https://cdn.example:9443/app/common/emoticon/B03_L.png"});
            EmoticonFileMap.put("B04", new String[]{"https://cdn.example:9443/app/common/emoticon/B04.png","https://cdn.example:9443/app/common/emoticon/B04_L.png"});
            EmoticonFileMap.put("B05", new String[]{"https://cdn.example:9443/app/common/emoticon/B05.png","https://cdn.example:9443/app/common/emoticon/B05_L.png"});
            EmoticonFileMap.put("B06", new String[]{"https://cdn.example:9443/app/common/emoticon/B06.png","https://cdn.example:9443/app/common/emoticon/B06_L.png"});
            EmoticonFileMap.put("B07", new String[]{"https://cdn.example:9443/app/common/emoticon/B07.png","https://cdn.example:9443/app/common/emoticon/B07_L.png"});
            EmoticonFileMap.put("B08", new String[]{"https://cdn.example:9443/app/common/emoticon/B08.png","https://cdn.example:9443/app/common/emoticon/B08_L.png"});
            EmoticonFileMap.put("B09", new String[]{"https://cdn.example:9443/app/common/emoticon/B09.png","https://cdn.example:9443/app/common/emoticon/B09_L.png"});
            EmoticonFileMap.put("B10", new String[]{"https://cdn.example:9443/app/common/emoticon/B10.png","https://cdn.example:9443/app/common/emoticon/B10_L.png"});
            EmoticonFileMap.put("B11", new String[]{"https://cdn.example:9443/app/common/emoticon/B11.png","https://cdn.example:9443/app/common/emoticon/B11_L.png"});
            EmoticonFileMap.put("B12", new String[]{"https://cdn.example:9443/app/common/emoticon/B12.png","https://cdn.example:9443/app/common/emoticon/B12_L.png"});
            EmoticonFileMap.put("B13", new String[]{"https://cdn.example:9443/app/common/emoticon/B13.png","https://cdn.example:9443/app/common/emoticon/B13_L.png"});
            EmoticonFileMap.put("B15", new String[]{"https://cdn.example:9443/app/common/emoticon/B15.png","https://cdn.example:9443/app/common/emoticon/B15_L.png"});
            EmoticonFileMap.put("B16", new String[]{"https://cdn.example:9443/app/common/emoticon/B16.png","https://cdn.example:9443/app/common/emoticon/B16_L.png"});
            EmoticonFileMap.put("B17", new String[]{"https://cdn.example:9443/app/common/emoticon/B17.png","https://cdn.example:9443/app/common/emoticon/B17_L.png"});
            EmoticonFileMap.put("B18", new String[]{"https://cdn.example:9443/app/common/emoticon/B18.png","https://cdn.example:9443/app/common/emoticon/B18_L.png"});
            EmoticonFileMap.put("B19", new String[]{"https://cdn.example:9443/app/common/emoticon/B19.png","https://cdn.example:9443/app/common/emoticon/B19_L.png"});
            EmoticonFileMap.put("B20", new String[]{"https://cdn.example:9443/app/common/emoticon/B20.png","https://cdn.example:9443/app/common/emoticon/B20_L.png"});
            EmoticonFileMap.put("B21", new String[]{"https://cdn.example:9443/app/common/emoticon/B21.png","https://cdn.example:9443/app/common/emoticon/B21_L.png"});
            EmoticonFileMap.put("B22", new String[]{"https://cdn.example:9443/app/common/emoticon/B22.png","https://cdn.example:9443/app/common/emoticon/B22_L.png"});
            EmoticonFileMap.put("B23", new String[]{"https://cdn.example:9443/app/common/emoticon/B23.png","https://cdn.example:9443/app/common/emoticon/B23_L.png"});
            EmoticonFileMap.put("B24", new String[]{"https://cdn.example:9443/app/common/emoticon/B24.png","https://cdn.example:9443/app/common/emoticon/B24_L.png"});
            EmoticonFileMap.put("B25", new String[]{"https://cdn.example:9443/app/common/emoticon/B25.png","https://cdn.example:9443/app/common/emoticon/B25_L.png"});
            EmoticonFileMap.put("B26", new String[]{"https://cdn.example:9443/app/common/emoticon/B26.png","https://cdn.example:9443/app/common/emoticon/B26_L.png"});
            EmoticonFileMap.put("B27", new String[]{"https://cdn.example:9443/app/common/emoticon/B27.png","https://cdn.example:9443/app/common/emoticon/B27_L.png"});
            EmoticonFileMap.put("B28", new String[]{"https://cdn.example:9443/app/common/emoticon/B28.png","https://cdn.example:9443/app/common/emoticon/B28_L.png"});
            EmoticonFileMap.put("B30", new String[]{"https://cdn.example:9443/app/common/emoticon/B30.png","https://cdn.example:9443/app/common/emoticon/B30_L.png"});
            EmoticonFileMap.put("B31", new String[]{"https://cdn.example:9443/app/common/emoticon/B31.png","https://cdn.example:9443/app/common/emoticon/B31_L.png"});
            EmoticonFileMap.put("B32", new String[]{"https://cdn.example:9443/app/common/emoticon/B32.png","https://cdn.example:9443/app/common/emoticon/B32_L.png"});
            EmoticonFileMap.put("B33", new String[]{"https://cdn.example:9443/app/common/emoticon/B33.png","https://cdn.example:9443/app/common/emoticon/B33_L.png"});
            EmoticonFileMap.put("B34", new String[]{"https://cdn.example:9443/app/common/emoticon/B34.png","https://cdn.example:9443/app/common/emoticon/B34_L.png"});
            EmoticonFileMap.put("B35", new String[]{"https://cdn.example:9443/app/common/emoticon/B35.png","https://cdn.example:9443/app/common/emoticon/B35_L.png"});
            EmoticonFileMap.put("B36", new String[]{"https://cdn.example:9443/app/common/emoticon/B36.png","https://cdn.example:9443/app/common/emoticon/B36_L.png"});
            EmoticonFileMap.put("B37", new String[]{"https://cdn.example:9443/app/common/emoticon/B37.png","https://cdn.example:9443/app/common/emoticon/B37_L.png"});
        } else if ("CAKECON".equals(type)) {
            EmoticonFileMap.clear();
            EmoticonFileMap.put("Z00", new String[]{"https://cdn.example:9443/app/common/emoticon/Z00.png","https://cdn.example:9443/app/common/emoticon/Z00_L.png"});
            EmoticonFileMap.put("Z01", new String[]{"https://cdn.example:9443/app/common/emoticon/Z01.png","https://cdn.example:9443/app/common/emoticon/Z01_L.png"});
            EmoticonFileMap.put("Z02", new String[]{"https://cdn.example:9443/app/common/emoticon/Z02.png","https://cdn.example:9443/app/common/emoticon/Z02_L.png"});
            EmoticonFileMap.put("Z03", new String[]{"https://cdn.example:9443/app/common/emoticon/Z03.png","https://cdn.example:9443/app/common/emoticon/Z03_L.png"});
            EmoticonFileMap.put("Z04", new String[]{"https://cdn.example:9443/app/common/emoticon/Z04.png","https://cdn.example:9443/app/common/emoticon/Z04_L.png"});
            EmoticonFileMap.put("Z05", new String[]{"https://cdn.example:9443/app/common/emoticon/Z05.png","https://cdn.example:9443/app/common/emoticon/Z05_L.png"});
            EmoticonFileMap.put("C00", new String[]{"https://cdn.example:9443/app/common/emoticon/C00.png","https://cdn.example:9443/app/common/emoticon/C00_L.png"});
            EmoticonFileMap.put("C01", new String[]{"https://cdn.example:9443/app/common/emoticon/C01.png","https://cdn.example:9443/app/common/emoticon/C01_L.png"});
            EmoticonFileMap.put("C02", new String[]{"https://cdn.example:9443/app/common/emoticon/C02.png","https://cdn.example:9443/app/common/emoticon/C02_L.png"});
            EmoticonFileMap.put("C03", new String[]{"https://cdn.example:9443/app/common/emoticon/C03.png","https://cdn.example:9443/app/common/emoticon/C03_L.png"});
            EmoticonFileMap.put("C04", new String[]{"https://cdn.example:9443/app/common/emoticon/C04.png","https://cdn.example:9443/app/common/emoticon/C04_L.png"});
            EmoticonFileMap.put("C05", new String[]{"https://cdn.example:9443/app/common/emoticon/C05.png","https://cdn.example:9443/app/common/emoticon/C05_L.png"});
            EmoticonFileMap.put("C06", new String[]{"https://cdn.example:9443/app/common/emoticon/C06.png","https://cdn.example:9443/app/common/emoticon/C06_L.png"});
            EmoticonFileMap.put("C07", new String[]{"https://cdn.example:9443/app/common/emoticon/C07.png","https://cdn.example:9443/app/common/emoticon/C07_L.png"});
            EmoticonFileMap.put("C08", new String[]{"https://cdn.example:9443/app/common/emoticon/C08.png","https://cdn.example:9443/app/common/emoticon/C08_L.png"});
            EmoticonFileMap.put("C09", new String[]{"https://cdn.example:9443/app/common/emoticon/C09.png","https://cdn.example:9443/app/common/emoticon/C09_L.png"});
            EmoticonFileMap.put("C10", new String[]{"https://cdn.example:9443/app/common/emoticon/C10.png","https://cdn.example:9443/app/common/emoticon/C10_L.png"});
            EmoticonFileMap.put("C11", new String[]{"https://cdn.example:9443/app/common/emoticon/C11.png","https://cdn.example:9443/app/common/emoticon/C11_L.png"});
            EmoticonFileMap.put("C12", new String[]{"https://cdn.example:9443/app/common/emoticon/C12.png","https://cdn.example:9443/app/common/emoticon/C12_L.png"});
            EmoticonFileMap.put("C13", new String[]{"https://cdn.example:9443/app/common/emoticon/C13.png","https://cdn.example:9443/app/common/emoticon/C13_L.png"});
            EmoticonFileMap.put("C15", new String[]{"https://cdn.example:9443/app/common/emoticon/C15.png","https://cdn.example:9443/app/common/emoticon/C15_L.png"});
            EmoticonFileMap.put("C16", new String[]{"https://cdn.example:9443/app/common/emoticon/C16.png","https://cdn.example:9443/app/common/emoticon/C16_L.png"});
            EmoticonFileMap.put("C17", new String[]{"https://cdn.example:9443/app/common/emoticon/C17.png","https://cdn.example:9443/app/common/emoticon/C17_L.png"});
            EmoticonFileMap.put("C18", new String[]{"https://cdn.example:9443/app/common/emoticon/C18.png","https://cdn.example:9443/app/common/emoticon/C18_L.png"});
            EmoticonFileMap.put("C19", new String[]{"https://cdn.example:9443/app/common/emoticon/C19.png","https://cdn.example:9443/app/common/emoticon/C19_L.png"});
            EmoticonFileMap.put("C20", new String[]{"https://cdn.example:9443/app/common/emoticon/C20.png","https://cdn.example:9443/app/common/emoticon/C20_L.png"});
            EmoticonFileMap.put("C21", new String[]{"https://cdn.example:9443/app/common/emoticon/C21.png","https://cdn.example:9443/app/common/emoticon/C21_L.png"});
            EmoticonFileMap.put("C22", new String[]{"https://cdn.example:9443/app/common/emoticon/C22.png","https://cdn.example:9443/app/common/emoticon/C22_L.png"});
            EmoticonFileMap.put("C23", new String[]{"https://cdn.example:9443/app/common/emoticon/C23.png","https://cdn.example:9443/app/common/emoticon/C23_L.png"});
            EmoticonFileMap.put("C24", new String[]{"https://cdn.example:9443/app/common/emoticon/C24.png","https://cdn.example:9443/app/common/emoticon/C24_L.png"});
            EmoticonFileMap.put("C25", new String[]{"https://cdn.example:9443/app/common/emoticon/C25.png","https://cdn.example:9443/app/common/emoticon/C25_L.png"});
            EmoticonFileMap.put("C26", new String[]{"https://cdn.example:9443/app/common/emoticon/C26.png","https://cdn.example:9443/app/common/emoticon/C26_L.png"});
            EmoticonFileMap.put("C27", new String[]{"https://cdn.example:9443/app/common/emoticon/C27.png","https://cdn.example:9443/app/common/emoticon/C27_L.png"});
            EmoticonFileMap.put("C28", new String[]{"https://cdn.example:9443/app/common/emoticon/C28.png","https://cdn.example:9443/app/common/emoticon/C28_L.png"});
            EmoticonFileMap.put("C30", new String[]{"https://cdn.example:9443/app/common/emoticon/C30.png","https://cdn.example:9443/app/common/emoticon/C30_L.png"});
            EmoticonFileMap.put("C31", new String[]{"https://cdn.example:9443/app/common/emoticon/C31.png","https://cdn.example:9443/app/common/emoticon/C31_L.png"});
            EmoticonFileMap.put("C32", new String[]{"https://cdn.example:9443/app/common/emoticon/C32.png","https://cdn.example:9443/app/common/emoticon/C32_L.png"});
            EmoticonFileMap.put("C33", new String[]{"https://cdn.example:9443/app/common/emoticon/C33.png","https://cdn.example:9443/app/common/emoticon/C33_L.png"});
            EmoticonFileMap.put("C34", new String[]{"https://cdn.example:9443/app/common/emoticon/C34.png","https://cdn.example:9443/app/common/emoticon/C34_L.png"});
            EmoticonFileMap.put("C35", new String[]{"https://cdn.example:9443/app/common/emoticon/C35.png","https://cdn.example:9443/app/common/emoticon/C35_L.png"});
            EmoticonFileMap.put("C36", new String[]{"https://cdn.example:9443/app/common/emoticon/C36.png","https://cdn.example:9443/app/common/emoticon/C36_L.png"});
            EmoticonFileMap.put("C37", new String[]{"https://cdn.example:9443/app/common/emoticon/C37.png","https://cdn.example:9443/app/common/emoticon/C37_L.png"});
            EmoticonFileMap.put("C38", new String[]{"https://cdn.example:9443/app/common/emoticon/C38.png","https://cdn.example:9443/app/common/emoticon/C38_L.png"});
            EmoticonFileMap.put("C39", new String[]{"https://cdn.example:9443/app/common/emoticon/C39.png","https://cdn.example:9443/app/common/emoticon/C39_L.png"});
            EmoticonFileMap.put("C40", new String[]{"https://cdn.example:9443/app/common/emoticon/C40.png","https://cdn.example:9443/app/common/emoticon/C40_L.png"});
            EmoticonFileMap.put("C41", new String[]{"https://cdn.example:9443/app/common/emoticon/C41.png","https://cdn.example:9443/app/common/emoticon/C41_L.png"});
            EmoticonFileMap.put("C42", new String[]{"https://cdn.example:9443/app/common/emoticon/C42.png","https://cdn.example:9443/app/common/emoticon/C42_L.png"});
            EmoticonFileMap.put("C43", new String[]{"https://cdn.example:9443/app/common/emoticon/C43.png","https://cdn.example:9443/app/common/emoticon/C43_L.png"});
            EmoticonFileMap.put("C45", new String[]{"https://cdn.example:9443/app/common/emoticon/C45.png","https://cdn.example:9443/app/common/emoticon/C45_L.png"});
        } else if ("MOTIONCON".equals(type)) {
            EmoticonFileMap.clear();
            EmoticonFileMap.put("M00", new String[]{"https://cdn.example:9443/app/common/emoticon/M00.png","https://cdn.example:9443/app/common/emoticon/M00_G.png"});
            EmoticonFileMap.put("M01", new String[]{"https://cdn.example:9443/app/common/emoticon/M01.png","https://cdn.example:9443/app/common/emoticon/M01_G.png"});
            EmoticonFileMap.put("M02", new String[]{"https://cdn.example:9443/app/common/emoticon/M02.png","https://cdn.example:9443/app/common/emoticon/M02_G.png"});
            EmoticonFileMap.put("M03", new String[]{"https://cdn.example:9443/app/common/emoticon/M03.png","https://cdn.example:9443/app/common/emoticon/M03_G.png"});
            EmoticonFileMap.put("M04", new String[]{"https://cdn.example:9443/app/common/emoticon/M04.png","https://cdn.example:9443/app/common/emoticon/M04_G.png"});
            EmoticonFileMap.put("M05", new String[]{"https://cdn.example:9443/app/common/emoticon/M05.png","https://cdn.example:9443/app/common/emoticon/M05_G.png"});
            EmoticonFileMap.put("M06", new String[]{"https://cdn.example:9443/app/common/emoticon/M06.png","https://cdn.example:9443/app/common/emoticon/M06_G.png"});
            EmoticonFileMap.put("M07", new String[]{"https://cdn.example:9443/app/common/emoticon/M07.png","https://cdn.example:9443/app/common/emoticon/M07_G.png"});
            EmoticonFileMap.put("M08", new String[]{"https://cdn.example:9443/app/common/emoticon/M08.png","https://cdn.example:9443/app/common/emoticon/M08_G.png"});
            EmoticonFileMap.put("M09", new String[]{"https://cdn.example:9443/app/common/emoticon/M09.png","https://cdn.example:9443/app/common/emoticon/M09_G.png"});
            EmoticonFileMap.put("M10", new String[]{"https://cdn.example:9443/app/common/emoticon/M10.png","https://cdn.example:9443/app/common/emoticon/M10_G.png"});
            EmoticonFileMap.put("M11", new String[]{"https://cdn.example:9443/app/common/emoticon/M11.png","https://cdn.example:9443/app/common/emoticon/M11_G.png"});
            EmoticonFileMap.put("M12", new String[]{"https://cdn.example:9443/app/common/emoticon/M12.png","https://cdn.example:9443/app/common/emoticon/M12_G.png"});
            EmoticonFileMap.put("M13", new String[]{"https://cdn.example:9443/app/common/emoticon/M13.png","https://cdn.example:9443/app/common/emoticon/M13_G.png"});
            EmoticonFileMap.put("M14", new String[]{"https://cdn.example:9443/app/common/emoticon/M14.png","https://cdn.example:9443/app/common/emoticon/M14_G.png"});
            EmoticonFileMap.put("M15", new String[]{"https://cdn.example:9443/app/common/emoticon/M15.png","https://cdn.example:9443/app/common/emoticon/M15_G.png"});
            EmoticonFileMap.put("M16", new String[]{"https://cdn.example:9443/app/common/emoticon/M16.png","https://cdn.example:9443/app/common/emoticon/M16_G.png"});
            EmoticonFileMap.put("M17", new String[]{"https://cdn.example:9443/app/common/emoticon/M17.png","https://cdn.example:9443/app/common/emoticon/M17_G.png"});
            EmoticonFileMap.put("M18", new String[]{"https://cdn.example:9443/app/common/emoticon/M18.png","https://cdn.example:9443/app/common/emoticon/M18_G.png"});
            EmoticonFileMap.put("M19", new String[]{"https://cdn.example:9443/app/common/emoticon/M19.png","https://cdn.example:9443/app/common/emoticon/M19_G.png"});
            EmoticonFileMap.put("M20", new String[]{"https://cdn.example:9443/app/common/emoticon/M20.png","https://cdn.example:9443/app/common/emoticon/M20_G.png"});
            EmoticonFileMap.put("M21", new String[]{"https://cdn.example:9443/app/common/emoticon/M21.png","https://cdn.example:9443/app/common/emoticon/M21_G.png"});
            EmoticonFileMap.put("M22", new String[]{"https://cdn.example:9443/app/common/emoticon/M22.png","https://cdn.example:9443/app/common/emoticon/M22_G.png"});
            EmoticonFileMap.put("M23", new String[]{"https://cdn.example:9443/app/common/emoticon/M23.png","https://cdn.example:9443/app/common/emoticon/M23_G.png"});
        }

        return EmoticonFileMap;
    }

    /**
     * Returns the static matcher built by the latest getInstance call, or null before the first
     * one.
     */
    public EmoticonMatcher getResolver() {
        return resolver;
    }

    // ===== 조회 API =====

    /**
     * 코드로부터 이모티콘 파일 URL 확보
     * @param code 이모티콘 코드
     * @param isMedium 미디움 사이즈 파일인지(아닌 경우 스몰 사이즈 파일)
     * @return 이모티콘 URL
     */
    public String getEmoticonUrl(String code, boolean isMedium) {
        // Codes shorter than three characters are rejected before any cache is touched.
        if (StringUtil.isNullOrBlank(code) || code.length() < 3) return null;
        try {
            // B-타입
            if (code.startsWith("B")) {
                // Each cache is filled only when it is empty, so the first lookup of a kind loads
                // that whole kind.
                if (basicEmoticons.isEmpty()) loadCategory(basicEmoticons, EmoticonKind.BASIC.name());
                EmoticonEntry e = basicEmoticons.get(code);
                // An unknown code makes get return null, and the call on it throws. The catch
                // below turns that into a null result.
                return isMedium ? e.getMediumUrl() : e.getSmallUrl();
            }
            // C-타입
            if (code.startsWith("C")) {
                // "C" and "Z" codes share the cake cache. Example: "C05" with isMedium true fills
                // that cache if it is empty and returns the medium URL of the C05 entry.
                if (cakeEmoticons.isEmpty()) loadCategory(cakeEmoticons, "CAKECON");
                EmoticonEntry e = cakeEmoticons.get(code);
                return isMedium ? e.getMediumUrl() : e.getSmallUrl();
            }
            // Z-타입
            if (code.startsWith("Z")) {
                if (cakeEmoticons.isEmpty()) loadCategory(cakeEmoticons, "CAKECON");
                EmoticonEntry e = cakeEmoticons.get(code);
                return isMedium ? e.getMediumUrl() : e.getSmallUrl();
            }
            // M-타입
            if (code.startsWith("M")) {
                if (motionEmoticons.isEmpty()) loadCategory(motionEmoticons, "MOTIONCON");
                EmoticonEntry e = motionEmoticons.get(code);
                return isMedium ? e.getMediumUrl() : e.getSmallUrl();
            }
        } catch (Exception ignore) {}
        // Reached for an unknown first letter and for any exception thrown above.
        return null;
    }

    /**
     * Returns a new list of the cached entries of one kind, in insertion order. It does not fill
     * an empty cache, so it returns an empty list until reloadAll or getEmoticonUrl has loaded
     * that kind. An unknown kind returns null, and a null kind throws.
     */
    public ArrayList<EmoticonEntry> getEmoticonList(String type) {
        switch (type) {
            case "BASIC":
                return new ArrayList<>(basicEmoticons.values());
            case "CAKECON":
                return new ArrayList<>(cakeEmoticons.values());
            case "MOTIONCON":
                return new ArrayList<>(motionEmoticons.values());
            default:
                return null;
        }
    }

    /**
     * Reads the JSON that saveEmoticonList stored under the same key pattern. Returns null when
     * nothing, or only blank text, is saved.
     */
    public ArrayList<CategoryItem> loadSavedCategories(String type) {
        String tmp = PrefsHelper.getInstance(activity).getStringOr(type + "_KEY_SETTINGS_EMOTICON_LIST", null);
        ArrayList<CategoryItem> categories = null;
        if (!StringUtil.isNullOrBlank(tmp)) {
            Type itemsType = new TypeToken<List<CategoryItem>>(){}.getType();
            categories = new Gson().fromJson(tmp, itemsType);
        }
        return categories;
    }

    /**
     * Returns the live internal list, not a copy. Changes made through it change the order that
     * findCategory searches.
     */
    public ArrayList<CategoryItem> getSortedCategories() {
        return sortedCategories;
    }

    /**
     * The catalog's template of that type ("C001", ...), or null when there is none or no catalog yet.
     */
    public EmoticonTemplate findTemplate(String type) {
        if (catalog != null && catalog.templates != null) {
            for (EmoticonTemplate template : catalog.templates) {
                if (template.mType.equals(type)) return template;
            }
        }
        return null;
    }

    /**
     * Replaces the catalog and re-sorts its categories right away. The argument must not be null,
     * because sortCategories reads its emoticon sets.
     */
    public void setCatalog(EmoticonListResponse testCats) {
        catalog = testCats;
        sortCategories();
    }

    /**
     * Static route to the delete callback, used from the background task in saveCustomEmoticons.
     */
    static KidzResponseCallback<Object> callbackFor(final EmoticonManager emoticonManager) {
        return emoticonManager.deleteCallback();
    }

    /**
     * Returns the first Activity stored by getInstance, or null if none has been stored yet.
     */
    static Activity getActivity() {
        return activity;
    }

    /**
     * The BASIC constant's name is passed as the kind string "BASIC" that buildEmoticonMap and
     * getEmoticonList match.
     */
    public enum EmoticonKind { BASIC, CATEGORY, CUSTOM, SNOW }
}
