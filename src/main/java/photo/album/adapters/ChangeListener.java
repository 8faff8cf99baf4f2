/*
 * Callback the adapters call after they change shared selection state.
 */
package photo.album.adapters;

public interface ChangeListener<T> {
    void onDataChanged();
}
