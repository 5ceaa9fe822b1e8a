package app.messages;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import r0.d0_2;
import r0.h_2;
import r0.i_2;
import r0.u_2;
import r0.x_2;

import t0.a_2;
import t0.b_2;

import v0.p_2;

public final class MessageDao_Impl implements MessageDao {
   private final h_2 deleteAdapter;
   private final d0_2 deleteByTypeSenderStatement;
   private final u_2 db;
   private final i_2 insertOrReplaceAdapter;
   private final i_2 insertionAdapter;
   private final h_2 updateAdapter;

   public MessageDao_Impl(u_2 database) {
      db = database;
      // The `id` column is bound through nullif(?, 0), so an id of 0 is stored as NULL, which lets
      // SQLite assign one when `id` is the integer primary key.
      insertionAdapter = new i_2(database) {
         @Override
         public String e() {
            // OR ABORT: a constraint clash makes the insert fail rather than overwrite a row.
            return "INSERT OR ABORT INTO `Messages` (`message_id`,`message_type`,`message_direction`,`sender_id`,`sender_aid`,`sender_token`,`sender_name`,`receiver_id`,`stu_id`,`is_topic`,`content`,`content_type`,`message_time`,`receiving_time`,`id`,`is_seen`,`is_sent`,`is_deliverd`,`is_remote_see`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void i(p_2 statement, Object entity) {
            bind(statement, (Message)entity);
         }

         // Parameter indexes 1 to 19 follow the column list in e() exactly; reordering either side
         // alone binds values to the wrong columns. Null strings and dates are bound as SQL NULL.
         public void bind(p_2 statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.A(1);
            } else {
               statement.s(1, value);
            }

            statement.O(2, message.messageType);
            statement.O(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.A(4);
            } else {
               statement.s(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.A(5);
            } else {
               statement.s(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.A(6);
            } else {
               statement.s(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.A(7);
            } else {
               statement.s(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.A(8);
            } else {
               statement.s(8, value);
            }

            value = message.stuId;
            if (value == null) {
               statement.A(9);
            } else {
               statement.s(9, value);
            }

            statement.O(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.A(11);
            } else {
               statement.s(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.A(12);
            } else {
               statement.s(12, value);
            }

            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.A(13);
            } else {
               statement.O(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.A(14);
            } else {
               statement.O(14, time);
            }

            statement.O(15, message.id);
            statement.O(16, message.isSeen);
            statement.O(17, message.isSent);
            statement.O(18, message.isDeliverd);
            statement.O(19, message.isRemoteSee);
         }
      };
      // Same binding as insertionAdapter, but OR REPLACE overwrites a row with a clashing key. No
      // DAO method shown here uses it.
      insertOrReplaceAdapter = new i_2(database) {
         @Override
         public String e() {
            return "INSERT OR REPLACE INTO `Messages` (`message_id`,`message_type`,`message_direction`,`sender_id`,`sender_aid`,`sender_token`,`sender_name`,`receiver_id`,`stu_id`,`is_topic`,`content`,`content_type`,`message_time`,`receiving_time`,`id`,`is_seen`,`is_sent`,`is_deliverd`,`is_remote_see`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void i(p_2 statement, Object entity) {
            bind(statement, (Message)entity);
         }

         public void bind(p_2 statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.A(1);
            } else {
               statement.s(1, value);
            }

            statement.O(2, message.messageType);
            statement.O(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.A(4);
            } else {
               statement.s(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.A(5);
            } else {
               statement.s(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.A(6);
            } else {
               statement.s(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.A(7);
            } else {
               statement.s(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.A(8);
            } else {
               statement.s(8, value);
            }

            value = message.stuId;
            if (value == null) {
               statement.A(9);
            } else {
               statement.s(9, value);
            }

            statement.O(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.A(11);
            } else {
               statement.s(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.A(12);
            } else {
               statement.s(12, value);
            }

            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.A(13);
            } else {
               statement.O(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.A(14);
            } else {
               statement.O(14, time);
            }

            statement.O(15, message.id);
            statement.O(16, message.isSeen);
            statement.O(17, message.isSent);
            statement.O(18, message.isDeliverd);
            statement.O(19, message.isRemoteSee);
         }
      };
      deleteAdapter = new h_2(database) {
         @Override
         public String e() {
            return "DELETE FROM `Messages` WHERE `id` = ?";
         }

         @Override
         public void i(p_2 statement, Object entity) {
            bind(statement, (Message)entity);
         }

         // Matches on `id` alone; the other fields of the message are ignored.
         public void bind(p_2 statement, Message message) {
            statement.O(1, message.id);
         }
      };
      updateAdapter = new h_2(database) {
         @Override
         public String e() {
            return "UPDATE OR ABORT `Messages` SET `message_id` = ?,`message_type` = ?,`message_direction` = ?,`sender_id` = ?,`sender_aid` = ?,`sender_token` = ?,`sender_name` = ?,`receiver_id` = ?,`stu_id` = ?,`is_topic` = ?,`content` = ?,`content_type` = ?,`message_time` = ?,`receiving_time` = ?,`id` = ?,`is_seen` = ?,`is_sent` = ?,`is_deliverd` = ?,`is_remote_see` = ? WHERE `id` = ?";
         }

         @Override
         public void i(p_2 statement, Object entity) {
            bind(statement, (Message)entity);
         }

         // Parameters 1 to 19 set the columns and parameter 20 is the WHERE `id`, so the row with
         // that id is rewritten in full, including `id` itself.
         public void bind(p_2 statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.A(1);
            } else {
               statement.s(1, value);
            }

            statement.O(2, message.messageType);
            statement.O(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.A(4);
            } else {
               statement.s(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.A(5);
            } else {
               statement.s(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.A(6);
            } else {
               statement.s(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.A(7);
            } else {
               statement.s(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.A(8);
            } else {
               statement.s(8, value);
            }

            value = message.stuId;
            if (value == null) {
               statement.A(9);
            } else {
               statement.s(9, value);
            }

            statement.O(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.A(11);
            } else {
               statement.s(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.A(12);
            } else {
               statement.s(12, value);
            }

            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.A(13);
            } else {
               statement.O(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.A(14);
            } else {
               statement.O(14, time);
            }

            statement.O(15, message.id);
            statement.O(16, message.isSeen);
            statement.O(17, message.isSent);
            statement.O(18, message.isDeliverd);
            statement.O(19, message.isRemoteSee);
            statement.O(20, message.id);
         }
      };
      deleteByTypeSenderStatement = new d0_2(database) {
         @Override
         public String e() {
            return "DELETE FROM Messages where message_type=? and sender_id=?;";
         }
      };
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void delete(Message message) {
      // db.d() checks the calling thread before the transaction starts; db.i() in finally ends it,
      // committing only if db.C() was reached.
      db.d();
      db.e();

      try {
         deleteAdapter.j(message);
         db.C();
      } finally {
         db.i();
      }

   }

   @Override
   public void deleteByTypeSender(byte messageType, String senderId) {
      db.d();
      // The statement is borrowed from deleteByTypeSenderStatement and returned through h() in
      // finally even when w() throws.
      p_2 statement = deleteByTypeSenderStatement.b();
      statement.O(1, messageType);
      if (senderId == null) {
         statement.A(2);
      } else {
         statement.s(2, senderId);
      }

      db.e();

      try {
         statement.w();
         db.C();
      } finally {
         db.i();
         deleteByTypeSenderStatement.h(statement);
      }

   }

   @Override
   public LiveData getMessagesByReceiverTypeSender(String receiverId, byte messageType, String senderId) {
      // With a null argument the SQL clause becomes "= NULL", which matches no row, so a null
      // receiverId or senderId gives an empty list.
      final x_2 query = x_2.c("SELECT * FROM Messages where receiver_id=? and message_type=? and sender_id=?;", 3);
      if (receiverId == null) {
         query.A(1);
      } else {
         query.s(1, receiverId);
      }

      query.O(2, messageType);
      if (senderId == null) {
         query.A(3);
      } else {
         query.s(3, senderId);
      }

      // The LiveData reruns call() whenever the Messages table changes; the query is released only
      // in finalize, because each rerun needs it again.
      return db.l().e(new String[]{"Messages"}, false, new Callable() {
         @Override
         protected void finalize() {
            query.f();
         }

         @Override
         public List call() {
            Cursor cursor = b_2.b(MessageDao_Impl.this.db, query, false, null);
            List messages;
            try {
               int messageIdIndex = a_2.e(cursor, "message_id");
               int messageTypeIndex = a_2.e(cursor, "message_type");
               int messageDirectionIndex = a_2.e(cursor, "message_direction");
               int senderIdIndex = a_2.e(cursor, "sender_id");
               int senderAidIndex = a_2.e(cursor, "sender_aid");
               int senderTokenIndex = a_2.e(cursor, "sender_token");
               int senderNameIndex = a_2.e(cursor, "sender_name");
               int receiverIdIndex = a_2.e(cursor, "receiver_id");
               int stuIdIndex = a_2.e(cursor, "stu_id");
               int isTopicIndex = a_2.e(cursor, "is_topic");
               int contentIndex = a_2.e(cursor, "content");
               int contentTypeIndex = a_2.e(cursor, "content_type");
               int messageTimeIndex = a_2.e(cursor, "message_time");
               int receivingTimeIndex = a_2.e(cursor, "receiving_time");
               int idIndex = a_2.e(cursor, "id");
               int isSeenIndex = a_2.e(cursor, "is_seen");
               int isSentIndex = a_2.e(cursor, "is_sent");
               int isDeliverdIndex = a_2.e(cursor, "is_deliverd");
               int isRemoteSeeIndex = a_2.e(cursor, "is_remote_see");
               // Column positions are looked up by name, so the SELECT * column order does not
               // matter.
               messages = new ArrayList(cursor.getCount());
               while(cursor.moveToNext()) {
                  String rowMessageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  // message_type and message_direction are read as short and cut to byte; values
                  // outside -128..127 wrap, e.g. 200 becomes -56.
                  byte rowMessageType = (byte)cursor.getShort(messageTypeIndex);
                  byte rowMessageDirection = (byte)cursor.getShort(messageDirectionIndex);
                  String rowSenderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                  String rowSenderAid = cursor.isNull(senderAidIndex) ? null : cursor.getString(senderAidIndex);
                  String rowSenderToken = cursor.isNull(senderTokenIndex) ? null : cursor.getString(senderTokenIndex);
                  String rowSenderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
                  String rowReceiverId = cursor.isNull(receiverIdIndex) ? null : cursor.getString(receiverIdIndex);
                  String rowStuId;
                  if (cursor.isNull(stuIdIndex)) {
                     rowStuId = null;
                  } else {
                     rowStuId = cursor.getString(stuIdIndex);
                  }

                  // A NULL in a flag column reads as 0, i.e. char 0.
                  char rowIsTopic = (char)cursor.getInt(isTopicIndex);
                  String rowContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                  String rowContentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Date rowMessageTime = DateConverter.toDate(cursor.isNull(messageTimeIndex) ? null : Long.valueOf(cursor.getLong(messageTimeIndex)));
                  Date rowReceivingTime = DateConverter.toDate(cursor.isNull(receivingTimeIndex) ? null : Long.valueOf(cursor.getLong(receivingTimeIndex)));
                  char rowIsSeen = (char)cursor.getInt(isSeenIndex);
                  char rowIsSent = (char)cursor.getInt(isSentIndex);
                  char rowIsDeliverd = (char)cursor.getInt(isDeliverdIndex);
                  char rowIsRemoteSee = (char)cursor.getInt(isRemoteSeeIndex);
                  Message message = new Message(rowMessageId, rowMessageType, rowMessageDirection, rowSenderId, rowSenderAid, rowSenderToken, rowSenderName, rowReceiverId, rowStuId, rowIsTopic, rowContent, rowContentType, rowMessageTime, rowReceivingTime, rowIsSeen, rowIsSent, rowIsDeliverd, rowIsRemoteSee);
                  // id is set after construction because the constructor takes no id argument.
                  message.id = cursor.getInt(idIndex);
                  messages.add(message);
               }
            } finally {
               cursor.close();
            }

            return messages;
         }
      });
   }

   @Override
   public LiveData getMessagesByReceiverTypeStu(String receiverId, byte messageType, long stuId) {
      final x_2 query = x_2.c("SELECT * FROM Messages where receiver_id=? and message_type=? and stu_id=?;", 3);
      if (receiverId == null) {
         query.A(1);
      } else {
         query.s(1, receiverId);
      }

      query.O(2, messageType);
      // stuId is bound as an integer, while the insert stores it as text; the match depends on
      // SQLite column affinity.
      query.O(3, stuId);
      return db.l().e(new String[]{"Messages"}, false, new Callable() {
         @Override
         protected void finalize() {
            query.f();
         }

         @Override
         public List call() {
            Cursor cursor = b_2.b(MessageDao_Impl.this.db, query, false, null);
            List messages;
            try {
               int messageIdIndex = a_2.e(cursor, "message_id");
               int messageTypeIndex = a_2.e(cursor, "message_type");
               int messageDirectionIndex = a_2.e(cursor, "message_direction");
               int senderIdIndex = a_2.e(cursor, "sender_id");
               int senderAidIndex = a_2.e(cursor, "sender_aid");
               int senderTokenIndex = a_2.e(cursor, "sender_token");
               int senderNameIndex = a_2.e(cursor, "sender_name");
               int receiverIdIndex = a_2.e(cursor, "receiver_id");
               int stuIdIndex = a_2.e(cursor, "stu_id");
               int isTopicIndex = a_2.e(cursor, "is_topic");
               int contentIndex = a_2.e(cursor, "content");
               int contentTypeIndex = a_2.e(cursor, "content_type");
               int messageTimeIndex = a_2.e(cursor, "message_time");
               int receivingTimeIndex = a_2.e(cursor, "receiving_time");
               int idIndex = a_2.e(cursor, "id");
               int isSeenIndex = a_2.e(cursor, "is_seen");
               int isSentIndex = a_2.e(cursor, "is_sent");
               int isDeliverdIndex = a_2.e(cursor, "is_deliverd");
               int isRemoteSeeIndex = a_2.e(cursor, "is_remote_see");
               messages = new ArrayList(cursor.getCount());
               while(cursor.moveToNext()) {
                  String rowMessageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  byte rowMessageType = (byte)cursor.getShort(messageTypeIndex);
                  byte rowMessageDirection = (byte)cursor.getShort(messageDirectionIndex);
                  String rowSenderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                  String rowSenderAid = cursor.isNull(senderAidIndex) ? null : cursor.getString(senderAidIndex);
                  String rowSenderToken = cursor.isNull(senderTokenIndex) ? null : cursor.getString(senderTokenIndex);
                  String rowSenderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
                  String rowReceiverId = cursor.isNull(receiverIdIndex) ? null : cursor.getString(receiverIdIndex);
                  String rowStuId;
                  if (cursor.isNull(stuIdIndex)) {
                     rowStuId = null;
                  } else {
                     rowStuId = cursor.getString(stuIdIndex);
                  }

                  char rowIsTopic = (char)cursor.getInt(isTopicIndex);
                  String rowContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                  String rowContentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Date rowMessageTime = DateConverter.toDate(cursor.isNull(messageTimeIndex) ? null : Long.valueOf(cursor.getLong(messageTimeIndex)));
                  Date rowReceivingTime = DateConverter.toDate(cursor.isNull(receivingTimeIndex) ? null : Long.valueOf(cursor.getLong(receivingTimeIndex)));
                  char rowIsSeen = (char)cursor.getInt(isSeenIndex);
                  char rowIsSent = (char)cursor.getInt(isSentIndex);
                  char rowIsDeliverd = (char)cursor.getInt(isDeliverdIndex);
                  char rowIsRemoteSee = (char)cursor.getInt(isRemoteSeeIndex);
                  Message message = new Message(rowMessageId, rowMessageType, rowMessageDirection, rowSenderId, rowSenderAid, rowSenderToken, rowSenderName, rowReceiverId, rowStuId, rowIsTopic, rowContent, rowContentType, rowMessageTime, rowReceivingTime, rowIsSeen, rowIsSent, rowIsDeliverd, rowIsRemoteSee);
                  message.id = cursor.getInt(idIndex);
                  messages.add(message);
               }
            } finally {
               cursor.close();
            }

            return messages;
         }
      });
   }

   @Override
   public Integer getLastMessageId(String receiverId) {
      // Empty or NULL message_id counts as 0; any other value is cast to an integer, e.g. "42"
      // gives 42. MAX is NULL when the receiver has no rows.
      final x_2 query = x_2.c("SELECT MAX(case when message_id is null then 0 when length(message_id)=0 THEN 0 ELSE cast(message_id as int) end) as lastMessageID FROM Messages where receiver_id=?;", 1);
      if (receiverId == null) {
         query.A(1);
      } else {
         query.s(1, receiverId);
      }

      db.d();
      Integer noResult = null;
      Cursor cursor = b_2.b(db, query, false, null);

      try {
         // Returns null both when there is no row and when MAX is NULL.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : noResult;
      } finally {
         cursor.close();
         // This query is used once, so it is released here right after the cursor closes.
         query.f();
      }
   }

   @Override
   public long insert(Message message) {
      db.d();
      db.e();

      try {
         // The value returned is the SQLite rowid of the new row; a constraint failure throws and
         // rolls back.
         long rowId = insertionAdapter.l(message);
         db.C();
         return rowId;
      } finally {
         db.i();
      }
   }

   @Override
   public int update(Message message) {
      db.d();
      db.e();

      try {
         // Number of rows changed, 0 when no row has that id.
         int updatedRows = updateAdapter.j(message) + 0;
         db.C();
         return updatedRows;
      } finally {
         db.i();
      }
   }
}
