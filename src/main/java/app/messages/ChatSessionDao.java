package app.messages;

import androidx.lifecycle.LiveData;

/**
 * Data access for Message2 sessions, keyed by message type, sender and receiver.
 */
public interface ChatSessionDao {
   int insert(Message2 session);

   Message2 getSession(byte messageType, String senderId, String receiverId);

   void update(Message2 session);

   void delete(Message2 session);

   LiveData getSessionsByTypeLive(String receiverId, byte messageType);

   LiveData getSessionsLive(String receiverId, byte messageType);

   void deleteByTypeSender(byte messageType, String senderId, String receiverId);

   /**
    * Returns null when the receiver has no stored sessions.
    */
   Integer getSessionIdLast(String receiverId);
}
