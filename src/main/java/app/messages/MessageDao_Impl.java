/*
 * Implements MessageDao by hand over a Room database. The constructor builds reusable statements
 * for insert, insert-or-replace, update and delete by id, plus a shared delete-by-type-sender
 * statement; each binds a Message field by field. Write methods wrap a single adapter or statement
 * call in a transaction on db. The two list queries return LiveData that re-runs a
 * cursor-to-Message mapping whenever the Messages table is invalidated. Dates pass through
 * DateConverter in both directions. The row id stays outside the Message constructor and is
 * assigned after each row is read.
 */
package app.messages;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageDao_Impl implements MessageDao {
   /**
    * Deletes by the id column alone; no other Message field is read.
    */
   private final EntityDeletionOrUpdateAdapter deleteAdapter;
   /**
    * One compiled statement shared across calls through acquire and release; deleteByTypeSender
    * binds its three values on each use.
    */
   private final SharedSQLiteStatement deleteByTypeSenderStatement;
   /**
    * Source of transactions, the invalidation tracker and the connection for every method here.
    */
   private final RoomDatabase db;
   /**
    * Same 19 columns and binding order as insertionAdapter. Only the conflict clause differs: OR
    * REPLACE replaces a clashing row instead of aborting.
    */
   private final EntityInsertionAdapter insertOrReplaceAdapter;
   /**
    * Backs insert(). With OR ABORT, a constraint conflict fails the statement and the exception
    * leaves insert() before setTransactionSuccessful.
    */
   private final EntityInsertionAdapter insertionAdapter;
   /**
    * Binds 20 values: the 19 column values, then message.id again for the WHERE clause.
    */
   private final EntityDeletionOrUpdateAdapter updateAdapter;

   public MessageDao_Impl(RoomDatabase database) {
      db = database;
      insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // The 15th value, id, passes through nullif(?, 0). An id of 0 is written as NULL, so
            // SQLite assigns the key when id is the table's integer primary key; any other id is
            // stored as given.
            return "INSERT OR ABORT INTO `Messages` (`message_id`,`message_type`,`message_direction`,`sender_id`,`sender_aid`,`sender_token`,`sender_name`,`receiver_id`,`stu_id`,`is_topic`,`content`,`content_type`,`message_time`,`receiving_time`,`id`,`is_seen`,`is_sent`,`is_deliverd`,`is_remote_see`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Room calls this erased overload; the cast hands the entity to the typed bind below,
            // so a non-Message argument throws ClassCastException.
            bind(statement, (Message)entity);
         }

         // Parameter indexes 1 to 19 follow the column list in createQuery() exactly; reordering either side
         // alone binds values to the wrong columns. Null strings and dates are bound as SQL NULL.
         public void bind(SupportSQLiteStatement statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            // messageType and messageDirection are bound with bindLong and have no null branch;
            // they are widened to long.
            statement.bindLong(2, message.messageType);
            statement.bindLong(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value);
            }

            // stuId is bound as text here, unlike the long that getMessagesByReceiverTypeStu binds
            // when filtering on stu_id.
            value = message.stuId;
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            // isTopic and the four flags at 16 to 19 are bound as their numeric value; the read
            // side casts them back with (char)getInt.
            statement.bindLong(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            // A Date becomes epoch milliseconds through DateConverter; for example, new Date(1000)
            // binds 1000. A null Date becomes SQL NULL, not 0.
            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, time);
            }

            // This value lands in the nullif(?, 0) slot of the query, so 0 here means no id.
            statement.bindLong(15, message.id);
            statement.bindLong(16, message.isSeen);
            statement.bindLong(17, message.isSent);
            statement.bindLong(18, message.isDeliverd);
            statement.bindLong(19, message.isRemoteSee);
         }
      };
      insertOrReplaceAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // Only OR REPLACE differs from the insertionAdapter query, including the nullif(?, 0)
            // on id.
            return "INSERT OR REPLACE INTO `Messages` (`message_id`,`message_type`,`message_direction`,`sender_id`,`sender_aid`,`sender_token`,`sender_name`,`receiver_id`,`stu_id`,`is_topic`,`content`,`content_type`,`message_time`,`receiving_time`,`id`,`is_seen`,`is_sent`,`is_deliverd`,`is_remote_see`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            bind(statement, (Message)entity);
         }

         // Same parameter order as the insert binder above; a column change must be made in all
         // three binders and both row mappers.
         public void bind(SupportSQLiteStatement statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            statement.bindLong(2, message.messageType);
            statement.bindLong(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value);
            }

            value = message.stuId;
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            statement.bindLong(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, time);
            }

            statement.bindLong(15, message.id);
            statement.bindLong(16, message.isSeen);
            statement.bindLong(17, message.isSent);
            statement.bindLong(18, message.isDeliverd);
            statement.bindLong(19, message.isRemoteSee);
         }
      };
      deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // The row is matched on id only; a Message whose id is still 0 deletes nothing unless
            // a stored row has id 0.
            return "DELETE FROM `Messages` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            bind(statement, (Message)entity);
         }

         public void bind(SupportSQLiteStatement statement, Message message) {
            // Fills the single placeholder of the DELETE; all other fields are ignored.
            statement.bindLong(1, message.id);
         }
      };
      updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // id appears both in SET at position 15 and in WHERE at position 20, both bound from
            // message.id. The row keeps its id and every other column is overwritten. Unlike
            // insert, id 0 is not converted to NULL here.
            return "UPDATE OR ABORT `Messages` SET `message_id` = ?,`message_type` = ?,`message_direction` = ?,`sender_id` = ?,`sender_aid` = ?,`sender_token` = ?,`sender_name` = ?,`receiver_id` = ?,`stu_id` = ?,`is_topic` = ?,`content` = ?,`content_type` = ?,`message_time` = ?,`receiving_time` = ?,`id` = ?,`is_seen` = ?,`is_sent` = ?,`is_deliverd` = ?,`is_remote_see` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            bind(statement, (Message)entity);
         }

         // Positions 1 to 19 bind exactly as in the insert binders; only position 20 is added.
         public void bind(SupportSQLiteStatement statement, Message message) {
            String value = message.messageId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            statement.bindLong(2, message.messageType);
            statement.bindLong(3, message.messageDirection);
            value = message.senderId;
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = message.senderAid;
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            value = message.senderToken;
            if (value == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value);
            }

            value = message.senderName;
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            value = message.receiverId;
            if (value == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value);
            }

            value = message.stuId;
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            statement.bindLong(10, message.isTopic);
            value = message.content;
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            value = message.contentType;
            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            Long time = DateConverter.toTimestamp(message.messageTime);
            if (time == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, time);
            }

            time = DateConverter.toTimestamp(message.receivingTime);
            if (time == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, time);
            }

            statement.bindLong(15, message.id);
            statement.bindLong(16, message.isSeen);
            statement.bindLong(17, message.isSent);
            statement.bindLong(18, message.isDeliverd);
            statement.bindLong(19, message.isRemoteSee);
            // Fills the WHERE id = ? that picks which row to overwrite.
            statement.bindLong(20, message.id);
         }
      };
      deleteByTypeSenderStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Placeholders are type, sender, receiver, the same order as the arguments of
            // deleteByTypeSender.
            return "DELETE FROM Messages where message_type=? and sender_id=? and receiver_id=?;";
         }
      };
   }

   /**
    * Empty because DateConverter is reached through its static methods, so no converter instance
    * has to be provided.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void delete(Message message) {
      // assertNotSuspendingTransaction() checks the calling thread before the transaction starts;
      // endTransaction() in finally ends it, committing only if setTransactionSuccessful() was reached.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // handle returns the deleted-row count, which this void method discards; deleting nothing
         // is not an error.
         deleteAdapter.handle(message);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public void deleteByTypeSender(byte messageType, String senderId, String receiverId) {
      db.assertNotSuspendingTransaction();
      // The statement is borrowed from deleteByTypeSenderStatement and returned through release() in
      // finally even when executeUpdateDelete() throws.
      SupportSQLiteStatement statement = deleteByTypeSenderStatement.acquire();
      // Binding happens on the acquired statement before the transaction opens; only execution
      // runs inside it.
      statement.bindLong(1, messageType);
      if (senderId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, senderId);
      }
      // A null receiverId binds NULL, and receiver_id=NULL is never true in SQL, so that call
      // deletes no rows; a null senderId behaves the same.
      if (receiverId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, receiverId);
      }

      db.beginTransaction();

      try {
         // The number of removed rows is discarded, so a call that matches nothing returns
         // silently.
         statement.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         deleteByTypeSenderStatement.release(statement);
      }

   }

   @Override
   public LiveData getMessagesByReceiverTypeSender(String receiverId, byte messageType, String senderId) {
      // The 3 is the count of ? placeholders. The pooled query is released only in the callable's
      // finalize(), not after each run, because the LiveData re-runs call() with the same bound
      // query on every refresh.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Messages where receiver_id=? and message_type=? and sender_id=?;", 3);
      // As in SQL generally, a NULL binding never equals a column, so a null receiverId or
      // senderId yields an empty list.
      if (receiverId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, receiverId);
      }

      query.bindLong(2, messageType);
      if (senderId == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, senderId);
      }

      // Only the Messages table is observed. The false argument runs call() outside a transaction,
      // and each invalidation recomputes and emits a fresh list.
      return db.getInvalidationTracker().createLiveData(new String[]{"Messages"}, false, new Callable() {
         @Override
         protected void finalize() {
            query.release();
         }

         @Override
         public List call() {
            // Each refresh reuses the query bound at creation, so later calls with other filters
            // need a new LiveData.
            Cursor cursor = DBUtil.query(MessageDao_Impl.this.db, query, false, null);
            List messages;
            try {
               // Indexes are looked up by name, so the mapping does not depend on the SELECT *
               // column order; a missing column throws IllegalArgumentException.
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int messageDirectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_direction");
               int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
               int senderAidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_aid");
               int senderTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_token");
               int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
               int receiverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id");
               int stuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stu_id");
               int isTopicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_topic");
               int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
               int messageTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_time");
               int receivingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiving_time");
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int isSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
               int isSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_sent");
               int isDeliverdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deliverd");
               int isRemoteSeeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_remote_see");
               // The list is presized to the row count; no matching rows give an empty list, never
               // null.
               messages = new ArrayList(cursor.getCount());
               while(cursor.moveToNext()) {
                  String rowMessageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  // The byte cast keeps only the low 8 bits: values from -128 to 127 round-trip,
                  // while a stored 200 would read back as -56.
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

                  // Flags come back as char code units of the stored integer, so a stored 1
                  // becomes the char with code 1, not '1'.
                  char rowIsTopic = (char)cursor.getInt(isTopicIndex);
                  String rowContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                  String rowContentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  // A NULL time column gives a null Date; otherwise the stored milliseconds become
                  // a Date again, for example 1000 becomes new Date(1000).
                  Date rowMessageTime = DateConverter.toDate(cursor.isNull(messageTimeIndex) ? null : Long.valueOf(cursor.getLong(messageTimeIndex)));
                  Date rowReceivingTime = DateConverter.toDate(cursor.isNull(receivingTimeIndex) ? null : Long.valueOf(cursor.getLong(receivingTimeIndex)));
                  char rowIsSeen = (char)cursor.getInt(isSeenIndex);
                  char rowIsSent = (char)cursor.getInt(isSentIndex);
                  char rowIsDeliverd = (char)cursor.getInt(isDeliverdIndex);
                  char rowIsRemoteSee = (char)cursor.getInt(isRemoteSeeIndex);
                  // The constructor has no id parameter, so the id column is copied in on the next
                  // line with getInt.
                  Message message = new Message(rowMessageId, rowMessageType, rowMessageDirection, rowSenderId, rowSenderAid, rowSenderToken, rowSenderName, rowReceiverId, rowStuId, rowIsTopic, rowContent, rowContentType, rowMessageTime, rowReceivingTime, rowIsSeen, rowIsSent, rowIsDeliverd, rowIsRemoteSee);
                  message.id = cursor.getInt(idIndex);
                  messages.add(message);
               }
            } finally {
               // Closed in finally, so a throwing getColumnIndexOrThrow or getter still frees the
               // cursor; the pooled query stays bound for the next run.
               cursor.close();
            }

            return messages;
         }
      });
   }

   @Override
   public LiveData getMessagesByReceiverTypeStu(String receiverId, byte messageType, long stuId) {
      // Same shape as getMessagesByReceiverTypeSender, with stu_id in place of sender_id as the
      // third filter.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Messages where receiver_id=? and message_type=? and stu_id=?;", 3);
      if (receiverId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, receiverId);
      }

      query.bindLong(2, messageType);
      // stuId is a primitive long, so it is always bound as an integer and has no null branch.
      query.bindLong(3, stuId);
      return db.getInvalidationTracker().createLiveData(new String[]{"Messages"}, false, new Callable() {
         @Override
         protected void finalize() {
            query.release();
         }

         @Override
         public List call() {
            Cursor cursor = DBUtil.query(MessageDao_Impl.this.db, query, false, null);
            List messages;
            // Row mapping is identical to getMessagesByReceiverTypeSender; a change to the columns
            // or the Message constructor must be made in both loops.
            try {
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int messageDirectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_direction");
               int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
               int senderAidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_aid");
               int senderTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_token");
               int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
               int receiverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id");
               int stuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stu_id");
               int isTopicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_topic");
               int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
               int messageTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_time");
               int receivingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiving_time");
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int isSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
               int isSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_sent");
               int isDeliverdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deliverd");
               int isRemoteSeeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_remote_see");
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
      // NULL and empty message_id count as 0, and other text is cast to an integer before MAX. For
      // example, ids "12", "", null and "7" give 12. A receiver with no rows makes MAX return
      // NULL.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(case when message_id is null then 0 when length(message_id)=0 THEN 0 ELSE cast(message_id as int) end) as lastMessageID FROM Messages where receiver_id=?;", 1);
      if (receiverId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, receiverId);
      }

      // Unlike the LiveData queries, this runs synchronously on the calling thread.
      db.assertNotSuspendingTransaction();
      Integer noResult = null;
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         // The result is null when the receiver has no messages, because MAX over no rows returns
         // one NULL row. It is never 0 in that case.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : noResult;
      } finally {
         cursor.close();
         // The query returns to Room's pool only after the cursor is closed; it must not be
         // touched after release.
         query.release();
      }
   }

   @Override
   public long insert(Message message) {
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // insertAndReturnId gives the SQLite rowid of the new row; this method does not copy it
         // into message.id, so callers that need the id must take the return value.
         long rowId = insertionAdapter.insertAndReturnId(message);
         db.setTransactionSuccessful();
         // Returning inside try still runs finally, so the transaction ends after
         // setTransactionSuccessful and commits.
         return rowId;
      } finally {
         db.endTransaction();
      }
   }

   @Override
   public int update(Message message) {
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // handle returns the number of rows whose id equals message.id, so 0 means no stored row
         // had that id and nothing changed.
         int updatedRows = updateAdapter.handle(message) + 0;
         db.setTransactionSuccessful();
         return updatedRows;
      } finally {
         db.endTransaction();
      }
   }
}
