/*
 * Base of every cell: it holds one data item, and recycle does nothing unless overridden.
 */
package app.cell;

public abstract class Cell<T> implements CellDelegate {

    public T data;

    public Cell(T data) {
        this.data = data;
    }

    // Override if needed.
    @Override
    public void recycle() {

    }
}
