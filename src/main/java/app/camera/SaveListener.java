/*
 * Adds onSaved to ErrorListener; SaveImageTask calls it with the written file path on success.
 */
package app.camera;

public interface SaveListener extends ErrorListener{
    void onSaved(String path);
}
