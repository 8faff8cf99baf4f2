/*
 * Callback that the adapters fire after a tap changes shared selection state.
 */
package app.gallery.adapter;

public interface ChangeListener<T> {
    void onChanged();
}
