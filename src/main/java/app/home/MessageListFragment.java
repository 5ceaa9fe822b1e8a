/*
 * Lists the user's chat conversations from the local database and pulls new messages from a server
 * on swipe-to-refresh. A refresh posts the user id, token and last known message id. The reply is
 * parsed on a background thread, and each message is stored together with its conversation's
 * unread count before the newest id is saved back to preferences. A live conversation query feeds
 * the adapter, the empty view and the launcher badge. A long press opens a bottom sheet whose
 * delete button asks for confirmation and then removes that sender's messages off the UI thread.
 * onCreate must run first, because it sets the preferences and DAOs that every other method uses.
 */
package app.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.NotificationAdapter;

import app.messages.ChatSession;
import app.messages.ChatSessionDao;
import app.messages.Message;
import app.messages.MessageDao;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;
import app.resources2.ColorIds;

import network.RequestQueue;
import common.SpaceItemDecoration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.DB_ROOM.App_DB;

import me.leolin.shortcutbadger.ShortcutBadger;

import utils.DisplayUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListFragment extends Fragment {
    RecyclerView recyclerView;
    SharedPreferences prefs;
    MessageDao messageDao;
    ChatSessionDao conversationDao;
    NotificationAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * The user whose messages are fetched, filtered and listed. It is read from the REF_USER_ID
     * preference with "-1" as the default, and loadConversations replaces it when switching users.
     */
    String refUserId = "";
    /**
     * Id of the newest stored message, sent as last_message_id on each fetch. It is kept in
     * preferences under LAST_MESSAGE_RECEIVED_ID, with "0" before anything has been saved.
     */
    private String lastMessageId = "";
    /**
     * The read flag stored with each incoming message; parseMessages resets it to 'f' for every
     * record.
     */
    private char readFlag = 'f';

    /**
     * These fields carry one parsed message from parseMessages to saveIncomingMessage, which runs
     * in a transaction on the parsing thread, so it reads them before the next message's values
     * are set.
     */
    private String messageId, senderId, conversationId, senderToken, senderName, receiverId, studentId, messageText;
    private byte messageType;
    private Date sentDate, receivedDate;
    BottomSheetDialog bottomSheet;
    View bottomSheetView;
    AlertDialog.Builder dialogBuilder; 
    /**
     * Set by a long press and read by the delete flow; it stays null until the first long press.
     */
    ChatSession selectedConversation =null;
    /**
     * The live list currently observed, kept so loadConversations can remove its observers before
     * switching users.
     */
    LiveData<List<ChatSession>> sessions;


    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_messages, container, false);
        try {
            refreshLayout = view.findViewById(ViewIds.swipeRefresh);
            refreshLayout.setOnRefreshListener(this::onRefresh);
            refreshLayout.setColorSchemeColors(getResources().getColor(ColorIds.refresh_color));

            // prefs is already set here because onCreate runs before onCreateView.
            refUserId = prefs.getString("REF_USER_ID", "-1");

            dialogBuilder = new AlertDialog.Builder(getContext());
            // One builder serves every delete confirmation. confirmDeleteConversation sets its
            // message before each create, and the positive button starts the deletion.
            dialogBuilder.setPositiveButton("نعم", (dialog, which) -> onConfirmDelete(dialog, which));
            dialogBuilder.setNegativeButton("لا", null);

            recyclerView = view.findViewById(ViewIds.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Spacings of 5 dp and 40 dp are converted to pixels here; SpaceItemDecoration decides
            // which edge each value pads.
            SpaceItemDecoration _space = new SpaceItemDecoration(DisplayUtils.dpToPx(getContext(), 5f), DisplayUtils.dpToPx(getContext(), 40f));
            recyclerView.addItemDecoration(_space);

            bottomSheet = new BottomSheetDialog(requireContext());
            // The options sheet is inflated once per view and reused for every long press.
            bottomSheetView = requireActivity().getLayoutInflater().inflate(LayoutIds.bottom_sheet_message_options, null);
            bottomSheet.setContentView(bottomSheetView);

            // The first load observes the stored user's conversations, with f false, so no earlier
            // observers are removed.
            loadConversations(refUserId, refUserId, false);

        } catch (Exception e) {
        }


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        RequestQueue.getInstance(requireContext().getApplicationContext()).cancelAll("ONLINE_NOTIFICATION");
    }

    /**
     * Wires taps and long presses on the current adapter; it is called each time onMessagesLoaded
     * creates an adapter.
     */
    void setupAdapterListeners() {
        adapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // A tap opens the chat screen for that conversation, keyed by message type and
                    // sender id, with the sender name passed for display.
                    Intent intent = new Intent(getContext(), AC_CHAT.class);
                    ChatSession message = adapter.getItem(position);
                    intent.putExtra("message_type", message.messageType);
                    intent.putExtra("sender_id", message.senderId);
                    intent.putExtra("sender_name", message.senderName);
                    requireContext().startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // The long-pressed conversation is remembered for the delete button in the bottom
                // sheet.
                selectedConversation = adapter.getItem(position);

                bottomSheet.show();
            }
        });
    }

    /**
     * Hides the empty view while loading and rereads the user id, since it may have changed after
     * the view was created.
     */
    void onRefresh() {
        try {
            requireView().findViewById(ViewIds.empty_view).setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
            refUserId = prefs.getString("REF_USER_ID", "-1");
            fetchNewMessages(refUserId);
        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
        }
    }


    private void fetchNewMessages(String refUserId) {
        String auth = prefs.getString("TOKEN_ID", "");
        // With no token stored there is no request, so the refresh spinner set in onRefresh stops.
        if (auth.equals("")) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The saved id of the newest stored message is sent with the request; it defaults to "0"
        // before any fetch has stored one.
        lastMessageId = prefs.getString("LAST_MESSAGE_RECEIVED_ID", "0");
        String url = requireContext().getString(StyleIds.serverUrl) + "fcm/get_new_messages.php";
        RequestQueue mRequestQueue = RequestQueue.getInstance(requireContext().getApplicationContext());
        mRequestQueue.cancelAll("ONLINE_NOTIFICATION");
        try {
            PackageInfo pInfo = requireActivity().getApplicationContext().getPackageManager().getPackageInfo(requireActivity().getApplicationContext().getPackageName(), 0);
            JSONObject postData = new JSONObject();
            postData.put("na", "YOUR_API_KEY");
            // versionCode comes from the installed package info; if that lookup fails, control
            // lands in the catch and no request is sent.
            postData.put("app_version", pInfo.versionCode);
            postData.put("user_id", refUserId);
            postData.put("token_id", auth);
            postData.put("last_message_id", lastMessageId);
            Request jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postData, response -> onFetchSuccess(response), error -> onFetchError(error));
            // Volley waits 10000 ms on the first attempt and allows one retry. With a multiplier
            // of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            jsonObjectRequest.setTag("ONLINE_NOTIFICATION11");
            // Caching is off, so each refresh goes to the network rather than reusing an earlier
            // reply.
            jsonObjectRequest.setShouldCache(false);
            RequestQueue.getInstance(requireContext().getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } catch (Exception e) {
        }
    }

    /**
     * After a failed fetch the spinner stops, and the empty view reflects whatever the list
     * already holds, so stored conversations stay visible.
     */
    private void onFetchError(VolleyError error) {
        if(refreshLayout!=null) refreshLayout.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            requireView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        } else {
            requireView().findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        }
    }

    private void onFetchSuccess(JSONObject response) {
        if(refreshLayout!=null) refreshLayout.setRefreshing(false);
        handleResponseAsync(response);
    }


    void handleResponseAsync(JSONObject response) {
        // Parsing runs on a new thread because it writes to the database for every message; the
        // view update returns through runOnUiThread at the end of parseMessages.
        new Thread(() -> {
            parseMessages(response);

        }).start();
    }


    private void parseMessages(JSONObject response) {
        try {
            // Only a response whose result is "OK" and whose data is a JSON array is stored;
            // anything else goes straight to the empty-view update.
            if (response.get("result").equals("OK")) {
                if (response.get("data") instanceof JSONArray) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject _r = jsonArray.getJSONObject(i);
                        // Every field is reset before each record, so a record that is skipped
                        // cannot carry the previous message's values into the next save. All saved
                        // messages get type 2, the type loadConversations lists.
                        messageType = 2;

                        senderToken = "0";
                        conversationId = "0";
                        senderId = "0";
                        receiverId = "0";
                        messageText = "";
                        studentId = "";
                        messageId = "";
                        senderName = "";
                        readFlag = 'f';
                        sentDate = new Date();
                        receivedDate = new Date();
                        receiverId = _r.getString("M_RECEIVER_ID");
                        // only messages for this user or with receiver id -1 are stored
                        if (receiverId.equals(refUserId) || receiverId.equals("-1")) {
                            // A receiver id of "-1" is rewritten to this user. With refUserId
                            // "42", a record for "-1" is saved and listed under "42", while a
                            // record for "7" is skipped.
                            receiverId = refUserId;
                        } else continue;
                        messageId = _r.getString("M_ID");
                        senderId = _r.getString("M_SENDER_ID");
                        senderToken = _r.getString("M_TOKEN_ID");
                        senderName = _r.getString("M_SENDER_NAME");
                        studentId = _r.getString("M_STU_ID");
                        messageText = _r.getString("M_TEXT");
                        // M_TIMESTAMP is read as milliseconds since the epoch for the sent date,
                        // while the received date keeps the parse time. A non-numeric value throws
                        // and ends the whole loop in the catch below.
                        sentDate.setTime(Long.parseLong(_r.getString("M_TIMESTAMP")));

                        insertIncomingMessage();

                        if (prefs.getBoolean("IS_CHAT_STARTED", false)) {
                            if (prefs.getString("CHAT_SENDER_ID", "").equals(senderId)) {

                            }
                        }
                    }
                    // After the loop, the newest stored id for this user is read back from the
                    // database and saved, so the next fetch sends it as last_message_id.
                    lastMessageId = messageDao.getLastMessageId(refUserId).toString();
                    prefs.edit().putString("LAST_MESSAGE_RECEIVED_ID", lastMessageId).apply();
                }
            }
        } catch (Exception e) {
        }
        // Views may only be touched on the UI thread; a fragment detached while parsing has no
        // activity left to update.
        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(() -> {
            if (adapter.getItemCount() == 0) {
                requireView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
            } else {
                requireView().findViewById(ViewIds.empty_view).setVisibility(View.GONE);
            }

        });
    }


    private void insertIncomingMessage() {
        // Each message gets its own transaction, so one that fails is dropped without undoing the
        // messages saved before it.
        App_DB db =App_DB.getInstance(requireContext().getApplicationContext());
       
            try {
                db.runInTransaction(() -> saveIncomingMessage());
            } catch (Exception e) {
            }


    }

    private void saveIncomingMessage() {
        Message savedMessage = new Message(messageId, messageType, (byte) 1, senderId, conversationId, senderToken, senderName, receiverId, studentId, readFlag, messageText, "text", sentDate, receivedDate, 'f', 'f', 'f', 'f');
        // The conversation is looked up by type, sender and receiver before the insert. A new
        // conversation starts with an unread count of 1 and each later message adds one, so three
        // messages from one sender give a count of 3.
        ChatSession conversation = conversationDao.getSession(messageType, senderId, receiverId);
        messageDao.insert(savedMessage);

        if (conversation == null)
            conversationDao.insert(new ChatSession(messageType, senderId, receiverId, senderName, "", 1, "", receivedDate));
        else {
            conversation.unreadCount++;
            conversationDao.update(conversation);
        }

    }

    /**
     * When f is true the fragment is switching users: refUserId takes the second id and the old
     * observers are removed, so only the new user's list reaches onMessagesLoaded. The query uses
     * the second id and message type 2.
     */
    public void loadConversations(String _loggedUserId, String _loggedUserId2 ,boolean f) {
        try {
            if (f) {
                refUserId = _loggedUserId2;
                if (sessions != null) sessions.removeObservers(getViewLifecycleOwner());
            }
            // Observing with the view as owner ends the observer with this fragment's view.
            sessions = conversationDao.getSessionsByTypeLive(_loggedUserId2, (byte) 2);
            sessions.observe(getViewLifecycleOwner(), this::onMessagesLoaded);

        } catch (Exception e) {
        }

    }

    private void onMessagesLoaded(List<ChatSession> conversations) {
        // The adapter, item listeners and delete button are set up once per view, on its first
        // data delivery.
        if (adapter == null) {
            adapter = new NotificationAdapter(conversations);
            recyclerView.setAdapter(adapter);
            setupAdapterListeners();
            LinearLayout delete_btn = bottomSheetView.findViewById(ViewIds.delete_button);
            delete_btn.setOnClickListener(v -> confirmDeleteConversation(v));
        } else {
            // Later deliveries swap the adapter's items and redraw the whole list.
            adapter.setItems(conversations);
            adapter.notifyDataSetChanged();
        }
        // The empty view is set again on every delivery, including one that arrives after a delete
        // empties the list.
        if (adapter.getItemCount() == 0) {
            requireView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        } else {
            requireView().findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        }
        // The badge is refreshed on each delivery, so new or deleted conversations change the
        // launcher count.
        updateBadgeAsync(conversationDao, refUserId);

    }

    /**
     * Runs from the bottom sheet's delete button, so selectedConversation is the item most
     * recently long-pressed; the sheet closes once the confirmation is shown.
     */
    private void confirmDeleteConversation(View v) {

        dialogBuilder.setMessage("هل تريد بالتأكيد حذف كل الرسائل الواردة من\n" +selectedConversation.senderName+" ؟");
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        bottomSheet.dismiss();
    }
    private void onConfirmDelete(DialogInterface dialog, int which){
        deleteSelectedConversationAsync();
    }
    /**
     * The deletion leaves the UI thread: a new thread hands the work to App_DB.execute.
     */
    private void deleteSelectedConversationAsync() {
        App_DB db =App_DB.getInstance(requireActivity().getApplicationContext());
        new Thread(() ->runDeleteOnDb(db)).start();
    }
    private void runDeleteOnDb(App_DB db) {
        db.execute(() ->deleteSelectedConversation());
    }
    private void deleteSelectedConversation() {
        try {
            // Deletes this user's messages from that sender only.
            messageDao.deleteByTypeSender(selectedConversation.messageType, selectedConversation.senderId, selectedConversation.receiverId);
            // The conversation row is removed after its messages, using the session object held
            // since the long press.
            conversationDao.delete(selectedConversation);
        } catch (Exception e) {
        }

    }

    void updateBadgeAsync(ChatSessionDao sessionDao, String refUserId) {
        // Runs the badge query on a new thread, off the UI thread.
        new Thread(() -> updateUnreadBadge(sessionDao, refUserId)).start();
    }

    private void updateUnreadBadge(ChatSessionDao sessionDao, String refUserId) {
        try {
            int badge = sessionDao.getSessionIdLast(refUserId);
            // A negative count is clamped before it is applied to the launcher icon, so -1 becomes
            // 0.
            ShortcutBadger.applyCount(requireActivity().getApplicationContext(), Math.max(badge, 0));
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets its own adapter, listeners and delete button.
        adapter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and both DAOs are set here, before onCreateView and every handler that reads
        // them.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        messageDao = App_DB.getInstance(requireContext()).messageDao();
        conversationDao = App_DB.getInstance(requireActivity()).chatSessionDao();
    }
}
