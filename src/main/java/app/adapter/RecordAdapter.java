package app.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.ChatSessionDao;
import app.messages.Message;
import app.messages.MessageDao;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.norrovik.school.DB_ROOM.App_DB;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for message records; keeps a per-position selection set and marks messages with status
 * 'f' as 'y' once they are bound.
 */
public class RecordAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private Boolean showTitle;
    /**
     * Keys are adapter positions, not message identities, so selections stay on the same position
     * if the list is replaced or reordered.
     */
    private SparseBooleanArray selectedItems;
    private OnItemClickListener clickListener = null;

    public RecordAdapter(List items, Context context, Boolean showTitle){
        this.items = items;
        this.context = context ;
        this.showTitle = showTitle;
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Only swaps the list reference; callers must notify the adapter themselves, and old selected
     * positions are kept.
     */
    public void setItems(List items) {
        this.items = items;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView dateView;
        View rootView;
        View checkView;

        RecordViewHolder(View v) {
            super(v);
            titleView = v.findViewById(ViewIds.record_title);
            subtitleView = v.findViewById(ViewIds.record_text);
            dateView = v.findViewById(ViewIds.record_date);
            rootView = v.findViewById(ViewIds.record_root);
            checkView = v.findViewById(ViewIds.record_check);
        }

    }

    /** Updates the check visibility of the message item. */
    private void updateCheckVisibility(View checkView, int position) {
        // A position absent from the array counts as unselected, so deleting a key and storing
        // false behave the same here.
        if (selectedItems.get(position, false)) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    /** Marks the message with status 'y' and updates its session on a background thread. */
    private void saveAsync(Message message) {
        // A new thread is started for every qualifying bind; binding the same 'f' message again
        // before the write lands starts another save.
        Thread saveThread = new Thread(() -> saveItem(message));
        saveThread.start();
    }

    private void saveItem(Message message) {
        try {
            // The application context is used so the worker thread does not hold on to an Activity
            // context.
            final MessageDao mesDao = App_DB.getInstance(context.getApplicationContext()).messageDao();
            final ChatSessionDao sesDao = App_DB.getInstance(context.getApplicationContext()).chatSessionDao();
            // The status update and the session delete share one transaction, so either both
            // persist or neither does.
            App_DB.getInstance(context.getApplicationContext()).runInTransaction(() -> {
                // The in-memory message is changed too, so later binds of this object no longer
                // see 'f' once this line has run.
                message.isSeen = 'y';
                mesDao.update(message);
                sesDao.deleteByTypeSender(message.messageType, message.senderId, message.receiverId);
            });
        }catch (Exception ex) {

        }
    }

    private void onItemClick(int position, View v) {
        if (clickListener == null) return;
        clickListener.onItemClick(v, position);
    }

    /**
     * Returns true only when a listener exists, which consumes the long press; otherwise the
     * normal click handling continues.
     */
    private boolean onItemLongClick(int position, View v) {
        if (clickListener == null) return false;
        clickListener.onItemLongClick(v, position);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns the data item associated with the specified position in the data set.
     *
     * @param position the position of the item within the adapter's data set.
     * @return the data item associated with the specified position in the data set.
     */
    public Message getItem(int position) {
        return (Message) items.get(position);
    }

    /** Toggles the selection state of an item in the list. */
    public void toggleSelection(int pos) {
        // Selection is stored only as true; deselecting removes the key so getSelectedCount stays
        // equal to the number of selected rows.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /** Clears the selection state of all items in the list. */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /** Returns the number of selected items in the list. */
    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the list of selected positions.
     *
     * @return An ArrayList containing the selected positions.
     */
    public List getSelectedPositions() {
        // Positions come back in ascending key order, as SparseBooleanArray keeps its keys sorted.
        List selectedPos = new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedPos.add(selectedItems.keyAt(i));
        }
        return selectedPos;
    }

    public void bindViewHolder(final RecordViewHolder vh, final int pos) {
        try {
            final Message message = (Message) items.get(pos);
            // "hh" with "a" gives 12-hour time, e.g. 14:05 on 3 March 2024 shows as "03-03-2024
            // 02:05 PM".
            final Format format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            // showTitle is a boxed Boolean; a null value throws here and the catch below leaves
            // the row half-bound.
            if (showTitle) {
                vh.titleView.setText(message.senderName);
                vh.titleView.setVisibility(View.VISIBLE);
            } else {
                vh.titleView.setVisibility(View.GONE);
            }
            vh.subtitleView.setText(message.content);
            vh.dateView.setText(format.format(message.messageTime.getTime()));
            // Set a click listener for the root view.
            vh.rootView.setOnClickListener(v -> onItemClick(pos, v));
            // Set a long click listener for the root view.
            vh.rootView.setOnLongClickListener(v -> onItemLongClick(pos, v));
            // If the message status is 'f', update it in the background.
            if(((Message) items.get(pos)).isSeen == 'f') {
                saveAsync(message);
            }
            // Update the check view visibility.
            updateCheckVisibility(vh.checkView, pos);
        }catch (Exception ex) {

        }
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_record, parent, false);
        RecordViewHolder vh = new RecordViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((RecordViewHolder) holder, position);
    }

    //Click Event Interface
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

}
