/*
 * Builds a fixed set of integer-to-text lookup tables in the constructor and answers label queries
 * by table type and code. The constructor fills local HashMaps for channel names, units, device
 * types, titles, positions and time deltas. It then registers each one, plus several tables that
 * receive no entries, under a map-type number in labelMaps. formatValue and formatPattern both
 * pick a table by map type and then a code inside it, and differ only in what they fall back to
 * when nothing matches. Tables are stored by reference, not copied.
 */
package unnamed;

import java.util.HashMap;

/**
 * Provides labels and units for channels.
 *
 */
public final class ChannelLabelTable extends ValueStack {

  /** Maps which translate export entities to human-readable strings. */
  public final HashMap<Integer, HashMap<Integer, String>> labelMaps = new HashMap<>();

  /**
   * Constructs a new format provider.
   *
   * @param app Application container.
   */
  public ChannelLabelTable(AppContainer app) {
    // The settings accessor from the application container is handed to ValueStack; this class
    // does not read it again itself.
    super(app.settingsAccessor);


    // The text for code 0 in the titles table (map type 10) comes from app storage rather than a
    // literal, so it is read once here and stays fixed for the life of this object.
    final String noneString = app.fileStorage.getString(0);

    // One local table per map type. The types, platforms, machinecraft, geography, gist,
    // categories and recipes tables get no entries below, so every lookup against map types 2, 1,
    // 5, 9, 7, 8 and 4 finds nothing and takes the caller's fallback.
    final HashMap<Integer, String> units = new HashMap<>();
    final HashMap<Integer, String> types = new HashMap<>();
    final HashMap<Integer, String> platforms = new HashMap<>();
    final HashMap<Integer, String> machinecraft = new HashMap<>();
    final HashMap<Integer, String> locations = new HashMap<>();
    final HashMap<Integer, String> sources = new HashMap<>();
    final HashMap<Integer, String> deviceNames = new HashMap<>();
    final HashMap<Integer, String> geography = new HashMap<>();
    final HashMap<Integer, String> gist = new HashMap<>();
    final HashMap<Integer, String> categories = new HashMap<>();
    final HashMap<Integer, String> timeDeltas = new HashMap<>();
    final HashMap<Integer, String> recipes = new HashMap<>();
    final HashMap<Integer, String> positions = new HashMap<>();

    // Positions.
    positions.put(0, "None");
    positions.put(1, "Rear");
    positions.put(2, "Front");
    positions.put(3, "RR");
    positions.put(4, "RL");
    positions.put(5, "FR");
    positions.put(6, "FL");

    // Codes 32012 and 4 also appear in the channel-name table with other labels, so the text
    // depends on the map type passed: formatValue(12, 4, 0) gives "Speed delta" while
    // formatValue(3, 4, 0) gives "Speed".
    timeDeltas.put(32012, "Time delta");
    timeDeltas.put(32030, "Time gain");
    timeDeltas.put(4, "Speed delta");

    // Channel names.
    locations.put(0, "");
    locations.put(1, "Time");
    locations.put(20, "Elapsed time");
    locations.put(2, "Distance");
    locations.put(3, "Position");
    locations.put(4, "Speed");
    locations.put(5, "Altitude");
    locations.put(6, "Bearing");
    locations.put(7, "Lateral acceleration");
    locations.put(8, "Longitudinal acceleration");
    locations.put(9, "X acceleration");
    locations.put(10, "Y acceleration");
    locations.put(11, "Z acceleration");
    locations.put(12, "X rate of rotation");
    locations.put(13, "Y rate of rotation");
    locations.put(14, "Z rate of rotation");
    locations.put(15, "Device update rate");
    locations.put(16, "Vertical speed");
    locations.put(17, "Device battery time to empty");
    locations.put(18, "Media capacity");
    locations.put(19, "Media free space");
    locations.put(24, "X rotation vector");
    locations.put(25, "Y rotation vector");
    locations.put(26, "Z rotation vector");
    locations.put(27, "Scalar rotation vector");
    locations.put(28, "X magnetic field");
    locations.put(29, "Y magnetic field");
    locations.put(30, "Z magnetic field");
    locations.put(1001, "Steering angle");
    locations.put(1002, "Brake position");
    locations.put(10071, "Accelerator position");
    locations.put(1003, "Clutch position");
    locations.put(1004, "Gear");
    locations.put(37, "Lean angle");
    locations.put(38, "Pitch");
    locations.put(39, "Yaw");
    locations.put(10024, "RPM");
    locations.put(10062, "Barometric pressure");
    locations.put(10031, "Air temperature");
    locations.put(41, "Heart rate");

    locations.put(43, "Combined acceleration");
    locations.put(44, "Latitude");
    locations.put(45, "Longitude");
    locations.put(46, "Device battery level");
    locations.put(10032, "Engine load");
    locations.put(10026, "Coolant temperature");
    locations.put(10033, "Fuel trim short B1");
    locations.put(10034, "Fuel trim long B1");
    locations.put(10035, "Fuel trim short B2");
    locations.put(10036, "Fuel trim long B2");
    locations.put(10037, "Fuel pressure");
    locations.put(10027, "Manifold pressure");
    locations.put(10075, "Manifold relative pressure");
    locations.put(10028, "Timing advance");
    locations.put(10029, "Intake temperature");
    locations.put(10030, "Airflow rate");
    locations.put(10025, "Throttle position");
    locations.put(10038, "Secondary air status");
    locations.put(10039, "Oxygen sensors");
    locations.put(10044, "Oxygen sensor 1 B1");
    locations.put(10045, "Oxygen sensor 2 B1");
    locations.put(10046, "Oxygen sensor 3 B1");
    locations.put(10047, "Oxygen sensor 4 B1");
    locations.put(10048, "Oxygen sensor 1 B2");
    locations.put(10049, "Oxygen sensor 2 B2");
    locations.put(10050, "Oxygen sensor 3 B2");
    locations.put(10051, "Oxygen sensor 4 B2");
    locations.put(10040, "Vehicle standards");
    locations.put(10041, "Oxygen sensors 2");
    locations.put(10042, "Auxillary input status");
    locations.put(10043, "Run time since start");
    locations.put(10052, "Distance with MIL");
    locations.put(10053, "Fuel rail pressure");
    locations.put(10054, "Diesel rail pressure");
    locations.put(10055, "Commander EGR");
    locations.put(10056, "EGR error");
    locations.put(10057, "Evoporative purge");
    locations.put(10059, "Warm-ups since clear");
    locations.put(10060, "Distance since clear");
    locations.put(10061, "Evaporator pressure");
    locations.put(10063, "ECU voltage");
    locations.put(10064, "Absolute load");
    locations.put(10065, "Relative throttle position");
    locations.put(10067, "Relative accelerator position");
    locations.put(10069, "Absolute throttle position B");
    locations.put(10070, "Absolute throttle position C");
    locations.put(10072, "Accelerator position E");
    locations.put(10073, "Accelerator position F");
    locations.put(10066, "Engine oil temperature");
    locations.put(10068, "Engine fuel rate");
    locations.put(1023, "Air/fuel ratio");
    locations.put(10077, "Ethanol fuel content");
    locations.put(30001, "Distance (direct)");
    locations.put(30003, "Fix type");
    locations.put(30004, "Coordinate precision");
    locations.put(30005, "Altitude precision");
    locations.put(30006, "3D precision");
    locations.put(30002, "Satellites");
    locations.put(30007, "Accuracy");

    locations.put(1006, "Clutch temperature");
    locations.put(1005, "Gearbox temperature");
    locations.put(1007, "Engine oil pressure");
    locations.put(1008, "Engine oil level");
    locations.put(1024, "Engine oil level");
    locations.put(10058, "Fuel level");
    locations.put(1020, "Fuel level");
    locations.put(1010, "Odometer");
    locations.put(1011, "Coolant pressure");
    locations.put(1012, "Throttle angle");
    locations.put(1013, "Tyre temperature");
    locations.put(1014, "Tyre pressure");
    locations.put(1015, "Wheel speed");
    locations.put(1016, "Wheel speed");
    locations.put(1017, "Suspension travel");
    locations.put(1019, "Emergency brake position");
    locations.put(20002, "Digital 1/RPM");
    locations.put(20010, "Digital 2");
    locations.put(20003, "Analog 1");
    locations.put(20004, "Analog 2");
    locations.put(20005, "Analog 3");
    locations.put(20006, "Analog 4");
    locations.put(20007, "Analog 5");
    locations.put(20011, "Analog 6");
    locations.put(20012, "Analog 7");
    locations.put(20013, "Analog 8");
    locations.put(20014, "Analog 9");
    locations.put(20015, "Analog 10");
    locations.put(20016, "Analog 11");
    locations.put(20017, "Analog 12");
    locations.put(20018, "Analog 13");
    locations.put(20019, "Analog 14");
    locations.put(20020, "Analog 15");

    // The 5000-range entries carry generic labels such as Temperature or Voltage; 5007, 5008 and
    // 5009 all read "Distance".
    locations.put(5001, "Digital");
    locations.put(5000, "Analog");
    locations.put(5002, "Frequency");


    locations.put(5003, "Temperature");
    locations.put(5004, "Acceleration");
    locations.put(5005, "Pressure");
    locations.put(5006, "Duration");
    locations.put(5009, "Distance");
    locations.put(5008, "Distance");
    locations.put(5007, "Distance");
    locations.put(5010, "Angle");
    locations.put(5011, "Percent");
    locations.put(5012, "Voltage");

    locations.put(1009, "Brake temperature");
    locations.put(47, "Device battery voltage");
    locations.put(32012, "Current lap time");
    locations.put(32013, "Current lap distance");
    locations.put(32014, "Current lap number");
    locations.put(32015, "Current sector time");
    locations.put(32016, "Current sector distance");

    locations.put(32003, "Previous lap time");
    locations.put(32005, "Previous lap number");

    locations.put(32001, "Comparison lap time");
    locations.put(32002, "Comparison lap number");


    locations.put(32026, "Best lap time");
    locations.put(32027, "Best lap number");
    locations.put(32024, "Total race time");
    locations.put(32025, "Total race distance");
    locations.put(1021, "Coolant level");
    locations.put(1022, "Coolant level");
    locations.put(1025, "Knock correction");
    locations.put(1026, "Wastegate duty cycle");
    locations.put(5015, "Current");
    locations.put(5016, "Power");
    locations.put(5017, "Torque");
    locations.put(5018, "Energy");
    locations.put(1027, "Engine power");
    locations.put(1028, "Engine current");
    locations.put(1029, "Engine torque");
    locations.put(1030, "Inverter power");
    locations.put(1031, "Battery level");
    locations.put(1032, "Battery current");
    locations.put(1033, "Brake pressure");
    locations.put(1034, "State of charge");
    locations.put(1035, "Tyre slip");
    locations.put(1036, "Brake temperature");
    locations.put(1037, "Battery temperature");
    locations.put(1038, "Battery temperature");
    locations.put(1039, "Inverter temperature");
    locations.put(1040, "Inverter temperature");
    locations.put(48, "Roll");
    locations.put(49, "Roll rate");
    locations.put(50, "Pitch rate");
    locations.put(51, "Yaw rate");
    locations.put(1041, "CAT temperature");
    locations.put(10074, "Air/fuel lambda");
    locations.put(1043, "Battery voltage");
    locations.put(1042, "Battery level");
    locations.put(52, "X rotation angle");
    locations.put(53, "Y rotation angle");
    locations.put(54, "Z rotation angle");
    locations.put(55, "Drift angle");

    // Units.
    units.put(1, "s");
    units.put(2, "min");
    units.put(3, "h");
    units.put(5, "km");
    units.put(6, "mi");
    units.put(7, "m");
    units.put(8, "ft");
    units.put(9, "km/h");
    units.put(10, "mph");
    units.put(11, "kn");
    units.put(12, "m/s");
    units.put(13, "%");
    units.put(14, ".C");
    units.put(15, ".F");
    units.put(16, "rpm");
    units.put(17, "kPa");
    units.put(18, "psi");
    units.put(19, "bar");
    units.put(20, "deg");
    units.put(21, "g/s");
    units.put(22, "V");
    units.put(23, "DOP");
    units.put(24, "sats");
    units.put(25, "G");
    units.put(26, "Hz");
    units.put(27, "kB");
    units.put(28, "MB");
    units.put(29, "GB");
    units.put(31, "m/s2");
    units.put(32, "deg/s");
    units.put(35, "l/h");
    units.put(36, "s/km");
    units.put(38, "s/mi");

    units.put(37, "uT");

    units.put(39, "fps");
    units.put(41, "kbit/s");
    units.put(42, "bpm");
    units.put(30, "deg");
    units.put(43, "in");
    units.put(44, "mm");
    units.put(45, "s/m");
    units.put(46, "ms");
    units.put(47, "l");
    units.put(48, "g");
    units.put(49, "kg");
    units.put(50, "W");
    units.put(52, "kW");
    units.put(53, "kWh");
    units.put(54, "Nm");
    units.put(55, "A");

    // Device types.
    sources.put(0, "None");
    sources.put(1, "GPS");
    sources.put(5, "OBD-II");
    sources.put(12, "CAN-Bus");
    sources.put(2, "Accelerometer");

    sources.put(3, "Gyroscope");
    sources.put(6, "HRM");
    sources.put(4, "Data logger");
    sources.put(8, "Magnetometer");
    sources.put(13, "Wheel sensor");
    sources.put(14, "Barometer");
    sources.put(15, "Lap timer");
    sources.put(16, "Calculated");

    // Labels and titles.
    deviceNames.put(0, noneString);
    deviceNames.put(3, "No title");
    deviceNames.put(4, "Session start");
    deviceNames.put(5, "Session resume %1$d");
    deviceNames.put(301, "Full");
    deviceNames.put(302, "Delta");
    deviceNames.put(303, "Sector %1$d");
    deviceNames.put(304, "Split %1$d");
    deviceNames.put(305, "Start");
    deviceNames.put(306, "Lap");
    deviceNames.put(307, "Summary");
    deviceNames.put(308, "Sectors");
    deviceNames.put(309, "Splits");
    deviceNames.put(310, "%1$s channels");
    deviceNames.put(311, "Max.");
    deviceNames.put(312, "Min.");
    deviceNames.put(313, "Avg.");
    deviceNames.put(314, "Opt");
    deviceNames.put(315, "R%1$d");

    deviceNames.put(10000, "Title");
    deviceNames.put(10001, "Created");
    deviceNames.put(10002, "Track");
    deviceNames.put(10004, "Description");
    deviceNames.put(10005, "Application");

    deviceNames.put(10003, "Exported in trial mode: For full export, please purchase TrackLogger pro or any of the in-app purchases");



    // Every map type from 0 to 12 is registered exactly once here, so each query with a type in
    // that range finds a table, even if it is empty.
    registerMap(2, types);
    registerMap(1, platforms);
    registerMap(5, machinecraft);
    registerMap(9, geography);
    registerMap(7, gist);
    registerMap(8, categories);
    registerMap(4, recipes);
    registerMap(10, deviceNames);
    registerMap(12, timeDeltas);
    registerMap(3, locations);
    registerMap(0, units);
    registerMap(6, sources);
    registerMap(11, positions);
  }

  /**
   * Registers a new mapping for a given entity.
   *
   * @param mapType Entity.
   * @param table   Translation table.
   */
  public void registerMap(final Integer mapType, final HashMap<Integer, String> table) {
    // HashMap.put keeps one table per map type, so registering a type again replaces the earlier
    // table outright instead of merging their entries.
    labelMaps.put(mapType, table);
  }

  /**
   * Returns an empty string whatever key and numbers are passed; no lookup table is consulted.
   */
  @Override
  public String formatString(final String key, final int ignored1, final int ignored2) {

    return "";
  }

  @Override
  public String formatValue(final int mapType, final int value, final int def) {

    String s = null;

    // An unknown map type yields null here, which skips both lookups and ends in the empty-string
    // result below.
    final HashMap<Integer, String> x = labelMaps.get(mapType);
    if (x != null) {
      // If the code is missing, the def code is looked up in the same table instead; e.g.
      // formatValue(3, 9999, 1) misses on 9999 and gives "Time" from code 1.
      s = x.get(value);
      if (s == null) {
        s = x.get(def);
      }
    }

    // When neither the code nor the default matches, or no table exists for the type, the result
    // becomes "" rather than null, so this method never returns null.
    if (s == null) {
      s = "";
    }

    return s;
  }

  @Override
  public String formatPattern(String pattern, int mapType, int value) {

    String s = null;

    // Same table selection as formatValue, but with no default code: a miss returns the caller's
    // pattern argument.
    final HashMap<Integer, String> x = labelMaps.get(mapType);
    if (x != null) {
      s = x.get(value);
    }

    // The fallback is the pattern argument itself, which may be null, so unlike formatValue this
    // method can return null when nothing matches.
    if (s == null) {
      s = pattern;
    }

    return s;
  }
}
