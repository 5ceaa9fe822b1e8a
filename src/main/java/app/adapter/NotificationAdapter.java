/*
 * Lists ChatSession conversations in a RecyclerView, each row showing the sender name, the last
 * text, a relative timestamp and an unread-count badge. bindViewHolder fills each row and sends
 * its clicks and long presses, with the bound position, to the single OnItemClickListener set
 * through setOnItemClickListener. getItem gives callers the session behind a reported position.
 */
package app.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

import app.messages.ChatSession;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class NotificationAdapter extends RecyclerView.Adapter {

    private List items;
    private OnItemClickListener clickListener = null;

    public NotificationAdapter(List items){
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        TextView badgeView;
        View rootView;

        NotificationViewHolder(View v) {
            super(v);
            titleView = v.findViewById(ViewIds.item_title);
            subtitleView = v.findViewById(ViewIds.item_subtitle);
            timeView = v.findViewById(ViewIds.notification_time);
            badgeView = v.findViewById(ViewIds.notification_badge);
            rootView = v.findViewById(ViewIds.notification_root);
        }

    }

    private void onItemClick(int pos, View v) {
        if (this.clickListener == null) return;
        clickListener.onItemClick(v, pos);
    }

    /**
     * Returning false when no listener is set leaves the long press unconsumed; returning true
     * tells Android the press was handled.
     */
    private boolean onItemLongClick(int pos, View v) {
        if (this.clickListener == null) return false;
        clickListener.onItemLongClick(v, pos);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void bindViewHolder(final NotificationViewHolder vh, final int pos) {
        try {
            final ChatSession msg = (ChatSession) items.get(pos);
            vh.titleView.setText(msg.senderName);
            vh.subtitleView.setText(msg.lastText);
            // Both formatters use the device's default locale and time zone, and hh gives a
            // 12-hour clock, so 15:05 shows as 03:05 PM.
            Format sf = new SimpleDateFormat("hh:mm a");
            Format df = new SimpleDateFormat("dd-MM-yyyy");

            // Picks today's time, the fixed yesterday label or a full date. A message from 23:00
            // yesterday plus DAY_IN_MILLIS falls at 23:00 today, so the second isToday test is
            // true.
            if(DateUtils.isToday(msg.date.getTime())) {
                // The long from getTime() is boxed, and DateFormat formats a Number as epoch
                // milliseconds.
                vh.timeView.setText(sf.format(msg.date.getTime()));
            }else if(DateUtils.isToday(msg.date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                vh.timeView.setText("أمس");
            }else{
                vh.timeView.setText(df.format(msg.date.getTime()));
            }

            // Both branches set visibility because a recycled holder may still carry the previous
            // row's badge state.
            if(((ChatSession) items.get(pos)).unreadCount == 0) {
                vh.badgeView.setVisibility(View.GONE);
            } else {
                vh.badgeView.setVisibility(View.VISIBLE);
                vh.badgeView.setText(String.valueOf(((ChatSession) items.get(pos)).unreadCount));
            }

            // The lambdas capture pos at bind time, so a click reports the position this row was
            // last bound at.
            vh.rootView.setOnClickListener(v -> onItemClick(pos,v));
            vh.rootView.setOnLongClickListener(v -> onItemLongClick(pos,v));

        }catch (Exception ex) {
            // Ignore binding errors
        }

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_notification, parent, false);
        NotificationViewHolder vh = new NotificationViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NotificationViewHolder) holder, position);
    }

    //Click Event Interface
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

    /**
     * Returns the data item associated with the specified position in the data set.
     */
    public ChatSession getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, and ClassCastException
        // if the element is not a ChatSession.
        return (ChatSession) items.get(position);
    }

}
