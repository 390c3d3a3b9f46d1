/*
 * Base RecyclerView adapter that serves rows from an Android Cursor. It moves the cursor to the
 * requested position, hands it to the subclass's bindViewHolder, and uses the _id column for item
 * ids. A DataSetObserver registered on the current cursor keeps dataValid in step and refreshes
 * the list. swapCursor and changeCursor replace the cursor and move the observer to the new one.
 */
package app.cellar;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private Context context;
    private Cursor cursor;
    private boolean dataValid;
    private int idColumnIndex;
    private DataSetObserver observer;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // A missing _id gives -1 here, whereas swapCursor throws for a cursor without _id.
        this.idColumnIndex = dataValid ? cursor.getColumnIndex("_id") : -1;
        this.observer = new CursorChangeObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    /**
     * Works like swapCursor but also closes the replaced cursor; use swapCursor when the caller
     * still owns the old one.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor again does nothing and returns null, so changeCursor never
        // closes the cursor still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }

        return oldCursor;
    }

	public Cursor getCursor() {
		return cursor;
	}
	
	@Override
	public long getItemId(int position) {
		// Returns 0 when there is no valid cursor or the position is out of range.
		if (dataValid && cursor != null && cursor.moveToPosition(position)) {
		    return cursor.getLong(idColumnIndex);
		} else {
		    return 0;
		}
	}

    @Override
    public abstract int getItemCount();

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // A failed move is only reported to Crashlytics; bindViewHolder is still called with the
        // cursor wherever it was left.
        if (!cursor.moveToPosition(position)) {
        	FirebaseCrashlytics.getInstance().recordException(new Throwable("couldn't move cursor to position " + position));
        }

        bindViewHolder(viewHolder, cursor);
    }

    @Override
	public void setHasStableIds(boolean hasStableIds) {
		// Stable ids are switched on whatever value the caller passes.
		super.setHasStableIds(true);
	}

	private class CursorChangeObserver extends DataSetObserver {
		 @Override
		 public void onChanged() {
			 	super.onChanged();
		        dataValid = true;
		        notifyDataSetChanged();
		    }

		 @Override
		 public void onInvalidated() {
			 	super.onInvalidated();
		        dataValid = false;
		        notifyDataSetChanged();
		  }
	}
}
