/*
 * Room type converters that map a Date to its epoch-millisecond Long and back; null maps to null
 * both ways. MessageDao_Impl also calls them directly when binding and reading time columns.
 */
package app.messages;

import androidx.room.TypeConverter;

import java.util.Date;

public abstract class DateConverter {
   @TypeConverter
   public static Long toTimestamp(Date date) {
      Long timestamp;
      if (date == null) {
         timestamp = null;
      } else {
         timestamp = date.getTime();
      }

      return timestamp;
   }

   @TypeConverter
   public static Date toDate(Long timestamp) {
      Date date;
      if (timestamp == null) {
         date = null;
      } else {
         date = new Date(timestamp);
      }

      return date;
   }
}
