/*
 * Defines a Room entity that stores one row per chat session in the Sessions table. Each row holds
 * the sender's name, the last text, an unread count, extra text and a date.
 */
package app.messages;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * One chat session: the conversation of a receiver with one sender for one message type, with the
 * number of its unread messages.
 */
@Entity(tableName = "Sessions", primaryKeys = {"message_type", "sender_id", "receiver_id"})
public class ChatSession {
    // The key is message_type, sender_id and receiver_id together, so one pair of users has a
    // separate session for each message type.
    @ColumnInfo(name = "message_type")
    public byte messageType;
    // Both id columns are part of the primary key, which is why they are marked non-null.
    @NonNull
    @ColumnInfo(name = "sender_id")
    public String senderId;
    @NonNull
    @ColumnInfo(name = "receiver_id")
    public String receiverId;
    @ColumnInfo(name = "sender_name")
    public String senderName;
    @ColumnInfo(name = "last_text")
    public String lastText;
    // unreadCount is a primitive int and defaults to 0.
    @ColumnInfo(name = "unread_count")
    public int unreadCount;
    @ColumnInfo(name = "extra_text")
    public String extraText;
    @ColumnInfo(name = "date")
    public Date date;

    public ChatSession(byte messageType, @NonNull String senderId, @NonNull String receiverId, String senderName, String lastText, int unreadCount, String extraText, Date date) {
        this.messageType = messageType;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.senderName = senderName;
        this.lastText = lastText;
        this.unreadCount = unreadCount;
        this.extraText = extraText;
        this.date = date;
    }
}
