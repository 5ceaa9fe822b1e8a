/*
 * Declares the Room queries used to read, insert and delete stored students.
 */
package app.messages;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for the stored students of parent users.
 */
@Dao
public interface StudentDao {
   /**
    * Returns an empty list when the user has no students.
    */
   @Query("SELECT * FROM Students WHERE user_id = :userId")
   List<Student> getStudents(String userId);

   @Query("SELECT * FROM Students")
   List<Student> getAllStudents();

   /**
    * REPLACE overwrites an existing row with the same user_id and stu_id instead of failing.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertStudent(Student message);

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertStudents(List<Student> messages);

   /**
    * Delete matches rows by the primary key of the passed object.
    */
   @Delete
   void deleteStudent(Student message);

   @Delete
   void deleteStudents(List<Student> messages);
}
