/*
 * Static helpers that build message objects through builders and short exception summaries,
 * returning null rather than throwing when a step fails. Builder methods call ensureMutable before
 * each setter on the builder's message, and set optional fields only when they differ from their
 * default: a zero level or reason, a null details string, or the UNSPECIFIED broadcast action.
 * buildLogEntry nests an entry builder inside a record builder and builds the record once at the
 * end; buildCounterRequest fills a single report.
 */
package unnamed;

public abstract class ProtoBuilders {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      // reading the constant makes sure its class is initialized
      int defaultCode = BillingActions.DEFAULT_CODE;
   }

   /**
    * Produces "SimpleName:message" cut to 40 characters; a null message adds nothing, e.g. an
    * IllegalStateException without a message gives "IllegalStateException:", and a null exception
    * gives null.
    */
   public static String describeException(final Exception e) {
      if (e == null) {
         return null;
      } else {
         try {
            StringBuilder builder = new StringBuilder();
            builder.append(e.getClass().getSimpleName());
            builder.append(':');
            String message = e.getMessage();
            String text = message;
            if (message == null) {
               text = "";
            }

            builder.append(text);
            text = builder.toString();
            int level = ProtoBuilders.DEFAULT_VALUE;
            // Longer summaries keep only their first 40 characters; e.g. a 55-character summary
            // keeps characters 0 to 39.
            if (text.length() > 40) {
               text = text.substring(0, 40);
            }

            return text;
         } catch (Throwable t) {
            int level = ProtoBuilders.DEFAULT_VALUE;
            return null;
         }
      }
   }

   /**
    * A null status or action throws inside the try and ends in the catch, so the method returns
    * null instead of a record.
    */
   public static LogRecordProto buildLogEntry(int reason, int code, Status2 status, String details, BillingBroadcastAction action) {
      try {
         LogEntryBuilder entry = LogEntryProto.newBuilder();
         int statusCode = status.code;
         entry.ensureMutable();
         LogEntryProto.setCode((LogEntryProto) entry.message, statusCode);
         String statusMessage = status.message;
         entry.ensureMutable();
         LogEntryProto.setMessage((LogEntryProto) entry.message, statusMessage);
         int level = status.level;
         if (level != 0) {
            entry.ensureMutable();
            LogEntryProto.setLevel((LogEntryProto) entry.message, level);
         }

         if (reason != 0) {
            entry.ensureMutable();
            LogEntryProto.setReason((LogEntryProto) entry.message, reason);
         }

         if (details != null) {
            entry.ensureMutable();
            LogEntryProto.setDetails((LogEntryProto) entry.message, details);
         }

         LogRecordBuilder record = LogRecordProto.newBuilder();
         // The entry builder is attached before the record's own fields are set; the record, with
         // its nested entry, is built in one step at return.
         record.setEntry(entry);
         record.ensureMutable();
         LogRecordProto.setCode((LogRecordProto) record.message, code);
         if (!action.equals(BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
            record.ensureMutable();
            LogRecordProto.setAction((LogRecordProto) record.message, action);
         }

         return (LogRecordProto) record.build();
      } catch (Throwable t) {
         int level = ProtoBuilders.DEFAULT_VALUE;
         return null;
      }
   }

   /**
    * Unlike buildLogEntry, only Exception is caught here, so an Error still propagates to the
    * caller; a null action likewise leads to a null return.
    */
   public static ExportReport buildCounterRequest(int code, BillingBroadcastAction action) {
      try {
         DelegatingWrapper builder = ExportReport.newBuilder();
         builder.ensureMutable();
         ExportReport.setStatus((ExportReport) builder.message, code);
         if (!action.equals(BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
            builder.ensureMutable();
            ExportReport.setRoute((ExportReport) builder.message, action);
         }

         return (ExportReport) builder.build();
      } catch (Exception e) {
         int level = ProtoBuilders.DEFAULT_VALUE;
         return null;
      }
   }
}
