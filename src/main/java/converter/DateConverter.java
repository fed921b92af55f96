/*
 * Turns stored epoch milliseconds into a Date; 0, for example, gives the epoch start.
 */
package converter;

import java.util.Date;

/**
 * Room type converter for dates stored as epoch milliseconds; null stays null.
 */
public final class DateConverter {
  public static Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }
}
