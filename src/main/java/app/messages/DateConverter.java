package app.messages;

import java.util.Date;

/**
 * Maps Date to epoch milliseconds and back; null stays null both ways, e.g. 1000L gives new
 * Date(1000).
 */
abstract class DateConverter {
   public static Long toTimestamp(Date date) {
      Long timestamp;
      if (date == null) {
         timestamp = null;
      } else {
         timestamp = date.getTime();
      }

      return timestamp;
   }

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
