package poisearch;

import android.os.Handler;
import android.os.Looper;

import com.skt.Tmap.TMapData;

/**
 * Searches POIs (names and addresses) for a keyword through the map SDK and hands the result to a
 * {@link PoiSearchCallback} on the main thread.
 */
public class PoiSearcher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void search(String keyword, PoiSearchCallback callback) {
        new TMapData().findAllPOI(keyword, items -> mainHandler.post(() -> {
            if (items == null) {
                callback.onSearchError("POI search failed: " + keyword);
            } else {
                callback.onSearchResult(items);
            }
        }));
    }
}
