/*
 * Compile-time int ids for two pooling-container view tags.
 */
package viewtags;

public final class ResourceTags {
    public static final int is_pooling_container_tag = 2131362891;
    public static final int pooling_container_listener_holder_tag = 2131363615;
}
