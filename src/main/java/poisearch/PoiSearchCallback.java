package poisearch;

import com.skt.Tmap.poi_item.TMapPOIItem;

import java.util.ArrayList;

/**
 * Answer of a {@link PoiSearcher#search} call, delivered on the main thread.
 */
public interface PoiSearchCallback {

    /** The POIs found for the keyword (empty when nothing matched). */
    void onSearchResult(ArrayList<TMapPOIItem> items);

    /** The search could not be made. */
    void onSearchError(String error);
}
