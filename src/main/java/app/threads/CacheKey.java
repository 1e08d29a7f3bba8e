package app.threads;

import androidx.annotation.NonNull;

import java.io.File;

public abstract class CacheKey {
    @NonNull
    public abstract String getKey();

    @NonNull
    public abstract File getFile();

    @NonNull
    protected abstract File getCacheFile();

    public abstract int getVersion();

    public abstract String getTag();

    public static final File emptyFile = new File("");

    /**
     * Compares two cache keys
     * @param cacheKey CacheKey object to be compared with
     * @return true if equal, false if not equal
     */
    public boolean matches(CacheKey cacheKey) {
        if (!getKey().equals(cacheKey.getKey())) return false;
        // An empty key or empty file on this side never matches, not even against itself.
        if (getKey().equals("") || getFile().equals(emptyFile)) return false;
        // Equal cache files match whatever the file or tag; otherwise file and tag must both
        // agree, and a null tag fails. Version is never compared.
        if (getCacheFile().equals(cacheKey.getCacheFile())) return true;
        if (!getFile().equals(cacheKey.getFile())) return false;

        String thisTag = getTag();
        String thatTag = cacheKey.getTag();
        return (null != thatTag && null != thisTag && thatTag.equals(thisTag));
    }
}
