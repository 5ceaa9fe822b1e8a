/*
 * Operations on stored Message rows, implemented by MessageDao_Impl: last message id lookup,
 * insert, update, deletes and two LiveData list queries.
 */
package app.messages;

import androidx.lifecycle.LiveData;

public interface MessageDao {
   Integer getLastMessageId(String receiverId);

   long insert(Message message);

   int update(Message message);

   void delete(Message message);

   LiveData getMessagesByReceiverTypeSender(String receiverId, byte messageType, String senderId);

   void deleteByTypeSender(byte messageType, String senderId, String receiverId);

   LiveData getMessagesByReceiverTypeStu(String receiverId, byte messageType, long stuId);
}
