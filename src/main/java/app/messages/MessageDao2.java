package app.messages;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for the stored students (Message3 rows) of parent users.
 */
@Dao
public interface MessageDao2 {
   @Query("SELECT * FROM Students WHERE user_id = :userId")
   List<Message3> getMessages(String userId);

   @Query("SELECT * FROM Students")
   List<Message3> getAllMessages();

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertMessage(Message3 message);

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertMessages(List<Message3> messages);

   @Delete
   void deleteMessage(Message3 message);

   @Delete
   void deleteMessages(List<Message3> messages);
}
