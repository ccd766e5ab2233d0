/*
 * A row holder that caches child views by id in a SparseArray, so the typed getters and setText
 * helpers run findViewById at most once for each id that is found.
 */
package app.cell;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CellViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views = new SparseArray<>();

    public CellViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public View getItemView() {
        return rootView;
    }

    public <V extends View> V findView(int id) {
        return findCachedView(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findCachedView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findCachedView(id);
    }

    /**
     * An id that finds nothing caches null and is searched again next time; the unchecked cast
     * fails at the caller if the view has another type.
     */
    protected <V extends View> V findCachedView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        findTextView(id).setText(text);
    }

    public void setTextRes(int id, int textRes) {
        findTextView(id).setText(textRes);
    }
}
