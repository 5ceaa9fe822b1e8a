/*
 * Defines a Room entity that stores one message per row in the Messages table. A message carries
 * its ids, the sender's details, content, two timestamps and several single-character status
 * flags. The row key id is generated by Room on insert, not taken from the constructor.
 */
package app.messages;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One stored message, a row of the Messages table; id is assigned by SQLite on insert and set
 * after construction.
 */
@Entity(tableName = "Messages")
public class Message {
    /**
     * messageId is a plain column, not the key, so nothing here stops two rows from sharing it.
     */
    @ColumnInfo(name = "message_id")
    public String messageId;
    @ColumnInfo(name = "message_type")
    public byte messageType;
    @ColumnInfo(name = "message_direction")
    public byte messageDirection;
    @ColumnInfo(name = "sender_id")
    public String senderId;
    @ColumnInfo(name = "sender_aid")
    public String senderAid;
    @ColumnInfo(name = "sender_token")
    public String senderToken;
    @ColumnInfo(name = "sender_name")
    public String senderName;
    @ColumnInfo(name = "receiver_id")
    public String receiverId;
    @ColumnInfo(name = "stu_id")
    public String stuId;
    /**
     * isTopic and the is_* flags below are char columns; the values they take are set by callers.
     */
    @ColumnInfo(name = "is_topic")
    public char isTopic;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "content_type")
    public String contentType;
    /**
     * messageTime and receivingTime are separate columns, so a message keeps both times.
     */
    @ColumnInfo(name = "message_time")
    public Date messageTime;
    @ColumnInfo(name = "receiving_time")
    public Date receivingTime;
    /**
     * With autoGenerate, an id of 0 is treated as unset and replaced by a new value on insert; the
     * constructor never sets it, so new instances hold 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "is_seen")
    public char isSeen;
    @ColumnInfo(name = "is_sent")
    public char isSent;
    @ColumnInfo(name = "is_deliverd")
    public char isDeliverd;
    @ColumnInfo(name = "is_remote_see")
    public char isRemoteSee;

    /**
     * The constructor takes every column except id, in the order shown; callers must follow this
     * order because many parameters share a type.
     */
    public Message(String messageId, byte messageType, byte messageDirection, String senderId, String senderAid, String senderToken, String senderName, String receiverId, String stuId, char isTopic, String content, String contentType, Date messageTime, Date receivingTime, char isSeen, char isSent, char isDeliverd, char isRemoteSee) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.messageDirection = messageDirection;
        this.senderId = senderId;
        this.senderAid = senderAid;
        this.senderToken = senderToken;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.stuId = stuId;
        this.isTopic = isTopic;
        this.content = content;
        this.contentType = contentType;
        this.messageTime = messageTime;
        this.receivingTime = receivingTime;
        this.isSeen = isSeen;
        this.isSent = isSent;
        this.isDeliverd = isDeliverd;
        this.isRemoteSee = isRemoteSee;
    }
}
