/*
 * Writes race sessions as comma-separated text. The constructor builds a de-duplicated, sorted
 * list of ExportColumn entries: fixed leading columns plus one per qualifying channel of each
 * source. startWriting then writes a metadata preamble and three header rows from that list. Each
 * writeSample call writes one data row in the same column order. writeSample resolves a channel
 * column's position in the row map once and caches it in mapIndex, while getActiveKeys clears that
 * cache and reports which keys the columns read.
 */
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class SessionCsvExporter extends BaseExporter {
  public final TransferManager session;
  public final DateFormatter formatter;
  public final ArrayList columns;
  public final char separator;
  public final String lineEnd;

  /**
   * Null becomes an empty, unquoted field. Otherwise square brackets, double quotes, CR and LF are
   * each replaced by a space before wrapping the value in double quotes, so a value cannot end the
   * row or the quoting early; for example a"b becomes "a b".
   */
  public static String quote(String str) {
    if (str == null) {
      return "";
    }
    return "\"" + str.replaceAll("[\\[\\]\"\n\r]", " ") + "\"";
  }

  @Override
  public final int getTrackCount() {
    // Three tracks when a positive interval is set, two otherwise.
    return this.interval > 0.0d ? 3 : 2;
  }

  public SessionCsvExporter(AppContainer c, TransferManager s, TransferFile f, boolean b) {
    super(s, f, b);
    this.session = s;
    this.formatter = new DateFormatter(c, new ChannelLabelTable(c), (AnnotationMap) c.components.annotationMap);
    this.separator = ',';
    this.lineEnd = "\r\n";
    this.columns = new ArrayList();
    // The fixed columns go in first, and addColumn drops any later column equal to one already
    // present; the sort at the end still decides the printed order.
    addColumn(new ExportColumn(this, null, 1, 0, 0, 1, null));
    addColumn(new ExportColumn(this, "fragment_id", 2, 0, 0, 0, null));
    addColumn(new ExportColumn(this, null, 3, 0, 0, 32014, null));
    addColumn(new ExportColumn(this, null, 4, 0, 0, 20, null));
    addColumn(new ExportColumn(this, null, 5, 0, 0, 2, TimeUtil.fixedSourceLabel(1, 2)));
    // When a first session is set, only it is scanned for sources and channels; otherwise every
    // session of the transfer is scanned.
    List<RaceSession> rsl = this.firstSession != null ? Collections.singletonList(this.firstSession) : this.session.sessions;
    HashSet<DeviceSelector2> locals = Preconditions2.collectSources(rsl, DefaultValues.INSTANCE);
    // One column per enabled channel of every source in the exported sessions
    for (RaceSession r : rsl) {
      RaceSessionTable rst = r.recorded;
      if (rst != null) {
        for (DeviceSelector2 dts : locals) {
          // Sources of type 15 are skipped entirely.
          if (dts.sourceType != 15) {
            int dsi = rst.tracker.lookupId(dts);
            ContainerNode dn = rst.tracker.getById(dsi);
            if (dn != null) {
              Iterator it = dn.children.iterator();
              while (it.hasNext()) {
                ChannelEntry2 cts = (ChannelEntry2) it.next();
                // A channel qualifies only if it is enabled, not excluded and has bit 0 of its
                // flags clear. Channel types 20 and 2 are then skipped, and type 15 is kept only
                // when its index is Integer.MAX_VALUE.
                if (cts.enabled && !cts.excluded && (cts.flags & 1) == 0) {
                  int ci = cts.index;
                  int cType = cts.channelType;
                  if (cType != 20 && cType != 2 && (ci == Integer.MAX_VALUE || cType != 15)) {
                    DeviceSelector dts2 = new DeviceSelector(dts, ci, cType);
                    String type = this.formatter.channelLabel(cType);
                    addColumn(new ExportColumn(this, type, 6, dts.sourceType, cts.id, cts.channelType, TimeUtil.sourceLabel(dts2)));
                  }
                }
              }
            }
          }
        }
      }
    }
    // Sorting happens once, after all columns are collected, so the header rows and every data row
    // share this order.
    Collections.sort(this.columns, new ClipComparator(13));
  }

  @Override
  public final HashSet getActiveKeys() {
    // Every column's cached mapIndex is reset to the sentinel so writeSample looks it up again.
    // Only keys of columns with a non-null key and a non-zero category are returned.
    HashSet<String> result = new HashSet<>();
    Iterator it = this.columns.iterator();
    while (it.hasNext()) {
      ExportColumn c = (ExportColumn) it.next();
      c.mapIndex = 0x7fffffff;
      if (c.key != null && c.category != 0) {
        result.add(c.key);
      }
    }
    return result;
  }

  @Override
  public final void finishWriting() {
  }

  /**
   * A linear scan with ExportColumn.equals. When a duplicate is found the new column is silently
   * discarded, so the first one added wins.
   */
  public final void addColumn(ExportColumn column) {
    boolean match = false;
    Iterator it = this.columns.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      ExportColumn c = (ExportColumn) it.next();
      if (c.equals(column)) {
        match = true;
        break;
      }
    }
    if (!match) {
      this.columns.add(column);
    }
  }

  @Override
  public final void startWriting() throws IOException {
    boolean first;
    // Session start date and time are written in UTC with fixed US patterns, dd/MM/yyyy and HH:mm,
    // as two separate fields.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    SimpleDateFormat stf = new SimpleDateFormat("HH:mm", Locale.US);
    stf.setTimeZone(TimeZone.getTimeZone("UTC"));
    this.writer.append("This file is created using ");
    this.writer.append(this.formatter.formatAppVersion(false));
    this.writer.append(" ( http://laptimer.example/ ).");
    this.writer.append(this.lineEnd);
    this.writer.append("Format");
    this.writer.append(this.separator);
    // Format version number written into the preamble.
    this.writer.append("3");
    this.writer.append(this.lineEnd);
    this.writer.append("Session title");
    this.writer.append(this.separator);
    this.writer.append(quote(this.formatter.formatItemName(this.session.config)));
    this.writer.append(this.lineEnd);
    // A track id other than Long.MAX_VALUE marks a lap-timing session, which gets a track name
    // row. Otherwise the session is data logging and a blank line stands in for the track row, so
    // the preamble keeps the same number of lines.
    if (this.session.tracker.resolveTrackId() != Long.MAX_VALUE) {
      this.writer.append("Session type");
      this.writer.append(this.separator);
      this.writer.append("Lap timing");
      this.writer.append(this.lineEnd);
      this.writer.append("Track name");
      this.writer.append(this.separator);
      this.writer.append(quote(this.session.tracker.currentTrackName()));
      this.writer.append(this.lineEnd);
    } else {
      this.writer.append("Session type");
      this.writer.append(this.separator);
      this.writer.append("Data logging");
      this.writer.append(this.lineEnd);
      this.writer.append(this.lineEnd);
    }
    this.writer.append("Driver name");
    this.writer.append(this.separator);
    this.writer.append(quote(StringUtil.clean(this.session.config.sessionName)));
    this.writer.append(this.lineEnd);
    this.writer.append("Created");
    this.writer.append(this.separator);
    if (this.session.config.startDate != null) {
      this.writer.append(sdf.format(this.session.config.startDate));
    }
    // The separator is written even when the start date is null, so the Created row always has two
    // value fields, possibly empty.
    this.writer.append(this.separator);
    if (this.session.config.startDate != null) {
      this.writer.append(stf.format(this.session.config.startDate));
    }
    this.writer.append(this.lineEnd);
    this.writer.append("Note");
    this.writer.append(this.separator);
    this.writer.append(quote(StringUtil.clean(this.session.config.vehicleName)));
    this.writer.append(this.lineEnd);
    this.writer.append(this.lineEnd);
    // Three header rows follow, all in column order: titles, units and source labels. Titles and
    // sources are written unquoted.
    Iterator it = this.columns.iterator();
    boolean first2 = true;
    while (true) {
      first = first2;
      if (!it.hasNext()) {
        break;
      }
      ExportColumn c = (ExportColumn) it.next();
      if (first) {
        first2 = false;
      } else {
        this.writer.append(this.separator);
      }
      this.writer.append(c.title);
    }
    this.writer.append(this.lineEnd);
    Iterator it2 = this.columns.iterator();
    boolean first3 = true;
    while (true) {
      first = first3;
      if (!it2.hasNext()) {
        break;
      }
      ExportColumn c2 = (ExportColumn) it2.next();
      if (first) {
        first3 = false;
      } else {
        this.writer.append(this.separator);
      }
      // Category 1 columns get the literal unit unix time; the others look up a unit label by the
      // column's unit.
      if (c2.category == 1) {
        this.writer.append("unix time");
      } else {
        this.writer.append(this.formatter.stringSource.lookup(0, c2.unit));
      }
    }
    this.writer.append(this.lineEnd);
    Iterator it3 = this.columns.iterator();
    boolean first4 = true;
    while (true) {
      first = first4;
      if (!it3.hasNext()) {
        break;
      }
      ExportColumn c3 = (ExportColumn) it3.next();
      if (first) {
        first4 = false;
      } else {
        this.writer.append(this.separator);
      }
      this.writer.append(c3.source);
    }
    this.writer.append(this.lineEnd);
  }

  @Override
  public final void writeSample(RaceSession rs, double time, int i2, String text, HashMap map, TaggedHolder accessor) throws IOException {
    // The row is built in a StringBuilder and handed to the writer in one append. A column with no
    // value leaves an empty field between separators.
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    Iterator it = this.columns.iterator();
    while (it.hasNext()) {
      ExportColumn c = (ExportColumn) it.next();
      if (first) {
        first = false;
      } else {
        sb.append(this.separator);
      }
      int unit = c.unit;
      DelegateAdapter formatter = c.valueFormatter;
      String result = "";
      // Dispatch on the column type's ordinal: 1 is the session id; 2 is i2 unless it is
      // Integer.MAX_VALUE; 3 is the raw time; 0 is the time converted to epoch seconds and scaled
      // to the column unit; 4 and 5 are a channel value read through accessor. A NaN time leaves
      // the field empty.
      int vType = EnumUtil.ordinal(c.type);
      switch (vType) {
        case 1:
          result = Integer.toString(rs.sessionData.sessionId);
          break;
        case 2:
          if (i2 != Integer.MAX_VALUE) {
            result = Integer.toString(i2);
            break;
          }
          break;
        case 3:
          if (!Double.isNaN(time)) {
            result = formatter.formatDecimal(time);
            break;
          }
          break;
        case 0:
          if (!Double.isNaN(time)) {
            double calendar = AnnotatedBase.toEpochSeconds(rs.sessionData.fromSeconds(time));
            result = formatter.formatDecimal(UnitConversions.toScaledUnit(calendar, unit));
            break;
          }
          break;
        case 4:
        case 5:
          // Resolve and cache the channel's index in the row data
          if (c.mapIndex == 0x7fffffff) {
            Integer num = (Integer) map.get(c.key);
            c.mapIndex = num != null ? num.intValue() : 0x7fffffff;
          }
          // A key missing from the map leaves mapIndex at the sentinel, so the field is empty and
          // the lookup is repeated on each later row. A found index is reused on later rows until
          // getActiveKeys resets it.
          double value = c.mapIndex != 0x7fffffff ? accessor.getDouble(c.mapIndex) : Double.NaN;
          if (!Double.isNaN(value)) {
            result = formatter.formatDecimal(UnitConversions.toScaledUnit(value, unit));
            break;
          }
          break;
      }
      sb.append(result);
    }
    sb.append(this.lineEnd);
    this.writer.append((CharSequence) sb);
  }
}
