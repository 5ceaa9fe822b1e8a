/*
 * Room DAO for the Sessions table. It offers single-session lookups and deletes keyed by message
 * type, sender and receiver, plus plain insert, update and delete. Two LiveData queries follow one
 * receiver's sessions and unread totals.
 */
package app.messages;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Data access for chat sessions, keyed by message type, sender and receiver.
 */
@Dao
public interface ChatSessionDao {
   @Insert
   long insert(ChatSession session);

   /**
    * Returns null when no row matches all three keys.
    */
   @Query("SELECT * FROM Sessions WHERE message_type = :messageType AND sender_id = :senderId AND receiver_id = :receiverId")
   ChatSession getSession(byte messageType, String senderId, String receiverId);

   @Update
   void update(ChatSession session);

   @Delete
   void delete(ChatSession session);

   /**
    * Newest sessions first by date; the LiveData re-emits when Sessions changes.
    */
   @Query("SELECT * FROM Sessions WHERE receiver_id = :receiverId AND message_type = :messageType ORDER BY date DESC")
   LiveData<List<ChatSession>> getSessionsByTypeLive(String receiverId, byte messageType);

   /**
    * COALESCE turns the empty-set NULL into 0, so a receiver with no sessions emits 0 rather than
    * null.
    */
   @Query("SELECT COALESCE(SUM(unread_count), 0) FROM Sessions WHERE receiver_id = :receiverId AND message_type = :messageType")
   LiveData<Integer> getSessionsLive(String receiverId, byte messageType);

   @Query("DELETE FROM Sessions WHERE message_type = :messageType AND sender_id = :senderId AND receiver_id = :receiverId")
   void deleteByTypeSender(byte messageType, String senderId, String receiverId);

   /**
    * Unlike getSessionsLive there is no COALESCE, so no matching row yields null. The sum also
    * covers every message type for the receiver.
    */
   @Query("SELECT SUM(unread_count) FROM Sessions WHERE receiver_id = :receiverId")
   Integer getSessionIdLast(String receiverId);
}
