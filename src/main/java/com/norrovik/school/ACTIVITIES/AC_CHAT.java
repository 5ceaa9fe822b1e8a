/*
 * Shows one conversation of stored messages and lets the user select several and delete them.
 * onCreate reads the extras, picks one of two observed queries (by sender when stu_id is 0,
 * otherwise by student) and feeds each emission to an observer. On the first emission the observer
 * builds the adapter and scrolls; on later ones it replaces the adapter's items. A long click
 * starts an action mode whose title tracks the selection count. Its delete item opens a
 * confirmation dialog whose "yes" runs the deletion on a new thread, which then finishes the
 * action mode on the UI thread.
 */
package com.norrovik.school.ACTIVITIES;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovik.school.DB_ROOM.App_DB;

import java.util.List;

import app.adapter.RecordAdapter;
import app.resources2.ColorIds;
import app.resources2.IntegerIds;
import app.resources2.LayoutIds;
import app.resources2.NotificationHelper;
import app.resources2.ViewIds;
import common.SpaceItemDecoration;
import app.messages.Message;
import app.messages.MessageDao;
import utils.DisplayUtils;

public class AC_CHAT extends AppActivity {
    private  RecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private  AlertDialog.Builder dialogBuilder;
    private ActionMode actionMode;
    /**
     * Set true only when the stu_id extra is nonzero, before the observer is attached, so the
     * adapter is always built with the final value.
     */
    private Boolean isStudentChat = false;
    private final ActionModeCallback actionModeCallback = new ActionModeCallback();
    /**
     * deletes the selected messages in the background
     */
    Thread worker = new Thread(this::deleteSelectedMessages);

    /**
     * Runs only on the first emission, because both observers check for a null adapter first; that
     * keeps the spacing decoration from being added more than once.
     */
    private void setupAdapter(List<Message> messages){
        adapter = new RecordAdapter(messages, this, isStudentChat);
        SpaceItemDecoration decoration = new SpaceItemDecoration(DisplayUtils.dpToPx(this, 5), DisplayUtils.dpToPx(this, 5));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // item click listener
        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // check item is selected or not
                if (adapter.getSelectedCount() > 0) {
                    // if multiple selection mode is enabled & user click on item then call method selection
                    // of multiple selection & pass click position
                     onItemSelected(position);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                // call method selection of multiple selection & pass long click position
                onItemSelected(position);
            }
        });
    }
    /**
     * Scrolls to the first message after the last one with isSeen == 'y'.
     */
    private void scrollToLatestMessage(List<Message> messages){
        // Scans backward for the last message whose isSeen is 'y'. Example: with flags y, y, n, n,
        // i stops at 1 and the list scrolls to 2, the first unseen message. With y, y it stays on
        // 1, the last message. With all n, or an empty list, i ends at -1 and the list scrolls to
        // 0.
        int latestPosition = 0,i = messages.size() - 1;
        while (i >= 0){
            if(messages.get(i).isSeen != 'y') --i;
            else break;
        }
        // no matching message: fall back to the first position
        if (i < 0) { layoutManager.scrollToPosition(0); return; }
        latestPosition = i + 1;
        // When the last seen message is also the last in the list, there is no next item, so the
        // list scrolls to that message.
        if(latestPosition == messages.size())
            layoutManager.scrollToPosition(i);
        else
            layoutManager.scrollToPosition(i + 1);
    }
    /**
     * handle message selected on long click
     *
     * @param position position of selected item
     */
    private void onItemSelected(int position) {
        if(actionMode == null){
            // The mode starts only on the first selection; later selections reuse it until
            // onDestroyActionMode sets it back to null.
            actionMode = startSupportActionMode(actionModeCallback);
        }
        // tint the action mode icon
        AppCompatImageView imageView = findViewById(androidx.appcompat.R.id.action_mode_close_button);
        Drawable unwrappedDrawable = imageView.getDrawable();
        if(unwrappedDrawable != null){
            // mutate gives this drawable its own state, so the color filter does not change other
            // places that share the same drawable.
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            wrappedDrawable.setColorFilter(getResources().getColor(ColorIds.icon_tint)
                    , PorterDuff.Mode.SRC_ATOP);
        }
        // toggle selection
        toggleItemSelection(position);
    }
    /**
     * on multiple delete completed
     * reset variables and show result to user
     */
    private void onDeleteCompleted(){
        // Finishing the mode calls onDestroyActionMode, which clears the selection and resets
        // actionMode.
        actionMode.finish(); // delete completed
        Toast.makeText(this, "تمت عملية الحذف بنجاح", Toast.LENGTH_LONG).show();
    }
    /**
     * Deletes the selected messages from the database
     */
    private void deleteSelectedMessages() {
        // Runs on the worker thread and reads positions from the adapter's current selection.
        List<Integer> selectedItemPositions =  adapter.getSelectedPositions();
        /*
        * loop to delete selected messages
        * */
        MessageDao dao = App_DB.getInstance(getApplicationContext()).messageDao();
        // Each message is taken from the adapter by position and deleted through the dao. The
        // adapter itself is not edited here; its list changes only when the observed query emits
        // again.
        for(int i = selectedItemPositions.size() - 1; i >= 0; i--){
            //remove the item from database
            Message message = adapter.getItem(selectedItemPositions.get(i));
            dao.delete(message);
        }
        runOnUiThread(this::onDeleteCompleted); // report completion on the UI thread
    }
    private void onDeleteConfirmed(DialogInterface dialog, int which){
        // a thread can only be started once
        worker = new Thread(this::deleteSelectedMessages);
        worker.start(); // request to remove selected chat items
    }

    /**
     * Observer for the sender query. The student query uses onMessagesLoaded, which has the same
     * body; neither scrolls on later emissions.
     */
    private void onMessagesChanged(List<Message> messages) {
        if(adapter == null){
            setupAdapter(messages);
            scrollToLatestMessage(messages);
        }
        else{
            adapter.setItems(messages);
            adapter.notifyDataSetChanged();
        }
        // The empty view shows only when the adapter holds no items, including after the last
        // message is deleted.
        findViewById(ViewIds.empty_view)
                .setVisibility(adapter.getItemCount() == 0 ?
                        View.VISIBLE : View.GONE);
    }
    private void onMessagesLoaded(List<Message> messages) {
        if(adapter == null){
            setupAdapter(messages);
            scrollToLatestMessage(messages);
        }
        else{
            adapter.setItems(messages);
            adapter.notifyDataSetChanged();

        }
        findViewById(ViewIds.empty_view)
                .setVisibility(adapter.getItemCount() == 0 ?
                        View.VISIBLE : View.GONE);

    }
    @Override
    protected int getLayoutResId() {
        return LayoutIds.ac_chat;
    }
    /**
     * Select or remove item
     * @param position pos of item
     */
    private void toggleItemSelection(int position) {
        // If a toggle brings the count to 0, the mode ends. Otherwise the title shows the count,
        // for example "3", and invalidate asks the mode to prepare its menu again.
        adapter.toggleSelection(position);
        int count = adapter.getSelectedCount();
        if (count == 0) {
            actionMode.finish();
        }else{
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A message_type of 1, which is also the default, gets the notification wording; any other
        // value gets the message wording. A stu_id of 0 selects the sender query.
        byte message_type = getIntent().getByteExtra("message_type",(byte) 1);
        String sender_id = getIntent().getStringExtra("sender_id");
        String sender_name = getIntent().getStringExtra("sender_name");
        long stu_id = getIntent().getLongExtra("stu_id",0);
        String stu_name = getIntent().getStringExtra("stu_name");
        screenTitle = sender_name;
        super.onCreate(savedInstanceState);
        preferences.edit().putString("CHAT_SENDER_ID",sender_id)
                .apply();
        if(stu_name != null)
            getSupportActionBar().setSubtitle(stu_name);
        dialogBuilder = new AlertDialog.Builder(this);
        if(message_type == 1) {
            dialogBuilder.setMessage("هل تريد بالتأكيد حذف الإشعارات المحددة ؟");
            ((TextView) findViewById(ViewIds.empty_text)).setText("لا توجد إشعارات");
        } else{
            dialogBuilder.setMessage("هل تريد بالتأكيد حذف الرسائل المحددة ؟");
            ((TextView) findViewById(ViewIds.empty_text)).setText("لا توجد رسائل");
        }
        // The dialog is built once here and shown each time delete is chosen; a null negative
        // listener just dismisses it.
        dialogBuilder.setPositiveButton("نعم", this::onDeleteConfirmed);
        dialogBuilder.setNegativeButton("لا", null);
        try {
            recyclerView = findViewById(ViewIds.recyclerView);
            layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            // Falls back to "-1" when no REF_USER_ID has been stored.
            String refUserId = preferences.getString("REF_USER_ID", "-1");
            MessageDao dao = App_DB.getInstance(getApplicationContext()).messageDao();
            LiveData<List<Message>> messagesLiveData;
            if(stu_id == 0) {
                messagesLiveData = dao.getMessagesByReceiverTypeSender(refUserId, message_type, sender_id);
                messagesLiveData
                        .observe(this, (Observer<List<Message>>) this::onMessagesChanged);
            }
            else {
                isStudentChat = true;
                messagesLiveData = dao.getMessagesByReceiverTypeStu(refUserId,message_type,stu_id);
                messagesLiveData
                        .observe(this, (Observer<List<Message>>) this::onMessagesLoaded);
            }
            // Clears the shown notifications once the conversation is being observed.
            NotificationHelper.cancelAllNotifications(getApplicationContext());
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // IS_CHAT_STARTED is true only between onResume and onPause, which is while this screen is
        // in the foreground.
        preferences.edit().putBoolean("IS_CHAT_STARTED",false)
                .apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        preferences.edit().putBoolean("IS_CHAT_STARTED",true)
                .apply();
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: after a delete, when the count reaches 0, or when the
            // user closes it.
            adapter.clearSelection();
            actionMode = null;
        }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the delete item is handled, and it only asks for confirmation; the deletion
            // itself starts from the dialog's positive button.
            if(item.getItemId() == ViewIds.action_delete) {
                dialogBuilder.create().show();
                return true;
            }
            return false;
        }
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflates the action menu and tints its icons with the theme's icon color; returning
            // true lets the mode start.
            mode.getMenuInflater().inflate(IntegerIds.chat_action_menu, menu);
            DisplayUtils.tintMenuIcons(menu, themeColors.iconColor);
            return true;
        }
    }
}
