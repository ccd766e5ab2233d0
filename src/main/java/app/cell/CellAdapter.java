/*
 * A generic RecyclerView adapter that keeps a list of cells and passes each callback to the cell
 * at that position, which reports the view type, creates the holder and binds it. The add, insert,
 * append and remove methods change the list and send the matching item notification. When a row
 * detaches, the cell at its adapter position is told to recycle.
 */
package app.cell;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CellAdapter<C extends Cell> extends RecyclerView.Adapter {

    protected List<C> cells = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CellViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        releaseCell((CellViewHolder) holder);
    }

    /**
     * 增加cell列表
     */
    public void setCells(List<C> cells) {
        // Appends to the cells already held rather than replacing them, then refreshes all rows.
        appendCells(cells);
        notifyDataSetChanged();
    }

    public List<C> getCells() {
        return cells;
    }

    public CellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
        // Holders are made per view type: the first cell reporting viewType creates the holder for
        // every cell of that type, and no match throws.
        for (int i = 0; i < getItemCount(); i++) {
            if (viewType == cells.get(i).getViewType()) {
                return cells.get(i).createViewHolder(parent, viewType);
            }
        }
        throw new RuntimeException("wrong viewType");
    }

    public void bindViewHolder(CellViewHolder holder, int position) {
        cells.get(position).bindViewHolder(holder, position);
    }

    protected abstract void bindContent(CellViewHolder holder, int position);

    public void releaseCell(CellViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The position is -1 once the row's item has been removed, so the check skips recycling.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= cells.size()) {
            return;
        }
        cells.get(pos).recycle();
    }

    @Override
    public int getItemCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cells.get(position).getViewType();
    }

    public void addCell(C cell) {
        cells.add(cell);
        notifyItemInserted(cells.size() - 1);
    }

    public void addCell(int pos, C cell) {
        cells.add(pos, cell);
        notifyItemInserted(pos);
    }

    public void removeCell(C cell) {
        removeCellAt(cells.indexOf(cell));
    }

    public void removeCellAt(int pos) {
        cells.remove(pos);
        notifyItemRemoved(pos);
    }

    public void removeCells(int start, int count) {
        // Example: with 5 cells, start 3 and count 2 give end 5 and remove two; count 3 gives end
        // 6 and nothing happens.
        int end = start + count;
        if (end > cells.size()) {
            return;
        }
        cells.subList(start, end).clear();
        notifyItemRangeRemoved(start, count);
    }

    public void appendCells(List<C> cells) {
        if (cells == null || cells.size() == 0) {
            return;
        }
        this.cells.addAll(cells);
        // The new range starts at the old size: 4 cells plus 3 gives 7 - 3 = 4, count 3.
        notifyItemRangeInserted(this.cells.size() - cells.size(), cells.size());
    }

    public void insertCells(int pos, List<C> cells) {
        if (cells == null || cells.size() == 0) {
            return;
        }
        this.cells.addAll(pos, cells);
        notifyItemRangeInserted(pos, cells.size());
    }

    public void recycle() {
        this.cells.clear();
        notifyDataSetChanged();
    }

}
