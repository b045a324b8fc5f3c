/*
 * Holds either a two-level string lookup structure or a map of annotations keyed by annotation
 * type, both in the single raw HashMap field table. The int constructor with kind 1 fills table
 * with four nested Integer-keyed tables of strings, which lookup reads as lookup(outerKey,
 * innerKey). The HashMap constructor and merge produce kind-0 maps whose values are Annotation
 * objects, read through getAnnotation. merge combines two annotation maps into a new one, and the
 * first argument wins on each annotation type. kind is fixed at construction and decides whether
 * toString prints the table.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;

public final class AnnotationMap implements Annotations {
    /**
     * 0 for maps wrapping a given or absent table, 1 for the built lookup tables. After
     * construction only toString reads it: kind 0 prints the table and every other kind falls back
     * to Object's text.
     */
    public final int kind;

    /**
     * Raw map whose key and value types depend on how it was filled. For kind 1 it maps Integer
     * keys to nested HashMaps; for maps passed in or built by merge it maps annotation types to
     * Annotation instances. It stays null after the int constructor with any kind but 1.
     * getAnnotation, size and toString treat null as empty, but lookup calls get on it directly
     * and throws NullPointerException.
     */
    public HashMap table;

    /**
     * Wraps the given map by reference rather than copying it, so later changes to hashmap show
     * through this object. kind is 0, so toString prints the contents, and a null argument behaves
     * as an empty map for getAnnotation and size.
     */
    public AnnotationMap(HashMap hashmap) {
        super();
        kind = 0;
        table = hashmap;
    }

    /**
     * Kind 1 builds the lookup tables below and stores four of them in table; kind 0 and every
     * other kind return with table still null.
     */
    public AnnotationMap(int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 0:
                // Returns before any map is made, so getAnnotation returns null and size returns 0
                // for such an object.
                return;
            case 1:
                table = new HashMap();
                // fpn, fpi1, fpi2 and fpi become the inner tables stored under outer keys 6, 3, 11
                // and 0 at the end of this case.
                HashMap fpn = new HashMap();
                HashMap fpi1 = new HashMap();
                HashMap fpi2 = new HashMap();
                HashMap fpi = new HashMap();
                // Keys are boxed Integer objects, whose equals and hashCode go by value, so
                // lookup's int arguments, autoboxed to Integer, find these entries. A key of
                // another boxed type such as Long with the same number would not match. The same
                // id object is reused across several inner tables, and each table gives it its own
                // string.
                Integer id1 = 1;
                Integer id2 = 2;
                Integer id3 = 3;
                Integer id4 = 4;
                Integer id5 = 5;
                Integer id6 = 6;
                Integer id7 = 7;
                Integer id8 = 8;
                Integer id9 = 9;
                Integer id10 = 10;
                Integer id11 = 11;
                Integer id12 = 12;
                Integer id13 = 13;
                Integer id14 = 14;
                Integer id15 = 15;
                Integer id16 = 16;
                Integer id17 = 17;
                Integer id18 = 18;
                Integer id19 = 19;
                Integer id20 = 20;
                Integer id21 = 21;
                Integer id22 = 22;
                Integer id23 = 23;
                Integer id24 = 24;
                Integer id25 = 25;
                Integer id26 = 26;
                Integer id27 = 27;
                Integer id28 = 28;
                Integer id29 = 29;
                Integer id30 = 30;
                Integer id31 = 31;
                Integer id32 = 32;
                Integer id35 = 35;
                Integer id36 = 36;
                Integer id37 = 37;
                Integer id38 = 38;
                Integer id39 = 39;
                Integer id41 = 41;
                Integer id42 = 42;
                Integer id43 = 43;
                Integer id44 = 44;
                Integer id45 = 45;
                Integer id46 = 46;
                Integer id47 = 47;
                Integer id48 = 48;
                Integer id49 = 49;
                Integer id50 = 50;
                Integer id51 = 51;
                Integer id52 = 52;
                Integer id53 = 53;
                Integer id54 = 54;
                Integer id55 = 55;
                Integer id1001 = 1001;
                Integer id1002 = 1002;
                Integer id1003 = 1003;
                Integer id1004 = 1004;
                Integer id1005 = 1005;
                Integer id1006 = 1006;
                Integer id1007 = 1007;
                Integer id1008 = 1008;
                Integer id1009 = 1009;
                Integer id1010 = 1010;
                Integer id1011 = 1011;
                Integer id1012 = 1012;
                Integer id1013 = 1013;
                Integer id1014 = 1014;
                Integer id1015 = 1015;
                Integer id1016 = 1016;
                Integer id1017 = 1017;
                Integer id1019 = 1019;
                Integer id1020 = 1020;
                Integer id1021 = 1021;
                Integer id1022 = 1022;
                Integer id1023 = 1023;
                Integer id1024 = 1024;
                Integer id1025 = 1025;
                Integer id1026 = 1026;
                Integer id1027 = 1027;
                Integer id1028 = 1028;
                Integer id1029 = 1029;
                Integer id1030 = 1030;
                Integer id1031 = 1031;
                Integer id1032 = 1032;
                Integer id1033 = 1033;
                Integer id1034 = 1034;
                Integer id1035 = 1035;
                Integer id1036 = 1036;
                Integer id1037 = 1037;
                Integer id1038 = 1038;
                Integer id1039 = 1039;
                Integer id1040 = 1040;
                Integer id1041 = 1041;
                Integer id1042 = 1042;
                Integer id1043 = 1043;
                Integer id5000 = 5000;
                Integer id5001 = 5001;
                Integer id5002 = 5002;
                Integer id5003 = 5003;
                Integer id5004 = 5004;
                Integer id5005 = 5005;
                Integer id5006 = 5006;
                Integer id5007 = 5007;
                Integer id5008 = 5008;
                Integer id5009 = 5009;
                Integer id5010 = 5010;
                Integer id5011 = 5011;
                Integer id5012 = 5012;
                Integer id5015 = 5015;
                Integer id5016 = 5016;
                Integer id5017 = 5017;
                Integer id5018 = 5018;
                Integer id10024 = 10024;
                Integer id10025 = 10025;
                Integer id10026 = 10026;
                Integer id10027 = 10027;
                Integer id10028 = 10028;
                Integer id10029 = 10029;
                Integer id10030 = 10030;
                Integer id10031 = 10031;
                Integer id10032 = 10032;
                Integer id10033 = 10033;
                Integer id10034 = 10034;
                Integer id10035 = 10035;
                Integer id10036 = 10036;
                Integer id10037 = 10037;
                Integer id10038 = 10038;
                Integer id10039 = 10039;
                Integer id10040 = 10040;
                Integer id10041 = 10041;
                Integer id10042 = 10042;
                Integer id10043 = 10043;
                Integer id10044 = 10044;
                Integer id10045 = 10045;
                Integer id10046 = 10046;
                Integer id10047 = 10047;
                Integer id10048 = 10048;
                Integer id10049 = 10049;
                Integer id10050 = 10050;
                Integer id10051 = 10051;
                Integer id10052 = 10052;
                Integer id10053 = 10053;
                Integer id10054 = 10054;
                Integer id10055 = 10055;
                Integer id10056 = 10056;
                Integer id10057 = 10057;
                Integer id10058 = 10058;
                Integer id10059 = 10059;
                Integer id10060 = 10060;
                Integer id10061 = 10061;
                Integer id10062 = 10062;
                Integer id10063 = 10063;
                Integer id10064 = 10064;
                Integer id10065 = 10065;
                Integer id10066 = 10066;
                Integer id10067 = 10067;
                Integer id10068 = 10068;
                Integer id10069 = 10069;
                Integer id10070 = 10070;
                Integer id10071 = 10071;
                Integer id10072 = 10072;
                Integer id10073 = 10073;
                Integer id10074 = 10074;
                Integer id10075 = 10075;
                Integer id10077 = 10077;
                Integer id20002 = 20002;
                Integer id20003 = 20003;
                Integer id20004 = 20004;
                Integer id20005 = 20005;
                Integer id20006 = 20006;
                Integer id20007 = 20007;
                Integer id20010 = 20010;
                Integer id20011 = 20011;
                Integer id20012 = 20012;
                Integer id20013 = 20013;
                Integer id20014 = 20014;
                Integer id20015 = 20015;
                Integer id20016 = 20016;
                Integer id20017 = 20017;
                Integer id20018 = 20018;
                Integer id20019 = 20019;
                Integer id20020 = 20020;
                Integer id30001 = 30001;
                Integer id30002 = 30002;
                Integer id30003 = 30003;
                Integer id30004 = 30004;
                Integer id30005 = 30005;
                Integer id30006 = 30006;
                Integer id30007 = 30007;
                Integer id32001 = 32001;
                Integer id32002 = 32002;
                Integer id32003 = 32003;
                Integer id32005 = 32005;
                Integer id32012 = 32012;
                Integer id32013 = 32013;
                Integer id32014 = 32014;
                Integer id32015 = 32015;
                Integer id32016 = 32016;
                Integer id32024 = 32024;
                Integer id32025 = 32025;
                Integer id32026 = 32026;
                Integer id32027 = 32027;
                Integer id32030 = 32030;
                // Inner table stored under outer key 3, mapping ids to lowercase underscore names
                // such as "speed" or "lap_time". Its ids run in bands from 1 up to 32030 with
                // gaps, and any id absent here makes lookup(3, id) return "".
                fpi1.put(id1,"timestamp");
                fpi1.put(id2,"distance_traveled");
                fpi1.put(id3,"position");
                fpi1.put(id4,"speed");
                fpi1.put(id5,"altitude");
                fpi1.put(id6,"bearing");
                fpi1.put(id7,"lateral_acc");
                fpi1.put(id8,"longitudinal_acc");
                fpi1.put(id9,"x_acc");
                fpi1.put(id10,"y_acc");
                fpi1.put(id11,"z_acc");
                fpi1.put(id12,"x_rate_of_rotation");
                fpi1.put(id13,"y_rate_of_rotation");
                fpi1.put(id14,"z_rate_of_rotation");
                fpi1.put(id15,"device_update_rate");
                fpi1.put(id16,"vertical_speed");
                fpi1.put(id17,"device_battery_time_to_empty");
                fpi1.put(id18,"device_media_capacity");
                fpi1.put(id19,"device_media_free_space");
                fpi1.put(id20,"elapsed_time");
                fpi1.put(id24,"x_rotation_vector");
                fpi1.put(id25,"y_rotation_vector");
                fpi1.put(id26,"z_rotation_vector");
                fpi1.put(id27,"scalar_rotation_vector");
                fpi1.put(id28,"x_magnetic_field");
                fpi1.put(id29,"y_magnetic_field");
                fpi1.put(id30,"z_magnetic_field");
                fpi1.put(id37,"lean_angle");
                fpi1.put(id38,"pitch");
                fpi1.put(id39,"yaw");
                fpi1.put(id41,"heart_rate");
                fpi1.put(id43,"combined_acc");
                fpi1.put(id44,"latitude");
                fpi1.put(id45,"longitude");
                fpi1.put(id46,"device_battery_level");
                fpi1.put(id47,"device_battery_voltage");
                fpi1.put(id48,"roll");
                fpi1.put(id49,"roll_rate");
                fpi1.put(id50,"pitch_rate");
                fpi1.put(id51,"yaw_rate");
                fpi1.put(id1001,"steering_angle");
                fpi1.put(id1002,"brake_pos");
                fpi1.put(id1003,"clutch_pos");
                fpi1.put(id1004,"gear");
                fpi1.put(id1005,"gearbox_temp");
                fpi1.put(id1006,"clutch_temp");
                fpi1.put(id1007,"engine_oil_pressure");
                fpi1.put(id1008,"engine_oil_level");
                fpi1.put(id1009,"brake_temp");
                fpi1.put(id1010,"odometer");
                fpi1.put(id1011,"coolant_pressure");
                fpi1.put(id1012,"throttle_angle");
                fpi1.put(id1013,"tyre_temp");
                fpi1.put(id1014,"tyre_pressure");
                fpi1.put(id1015,"wheel_speed");
                fpi1.put(id1016,"wheel_speed_freq");
                fpi1.put(id1017,"suspension_travel");
                fpi1.put(id1019,"emergency_brake_pos");
                fpi1.put(id1020,"fuel_level_vol");
                fpi1.put(id1021,"coolant_level");
                fpi1.put(id1022,"coolant_level_vol");
                fpi1.put(id1023,"air_fuel_ratio");
                fpi1.put(id1024,"engine_oil_level_vol");
                fpi1.put(id1025,"knock_correction");
                fpi1.put(id1026,"wastegate_duty_cycle");
                fpi1.put(id1027,"engine_power");
                fpi1.put(id1028,"engine_current");
                fpi1.put(id1029,"engine_torque");
                fpi1.put(id1030,"inverter_power");
                fpi1.put(id1031,"battery_level_energy");
                fpi1.put(id1032,"battery_current");
                fpi1.put(id1033,"brake_pressure");
                fpi1.put(id1034,"state_of_charge");
                fpi1.put(id1035,"tyre_slip");
                fpi1.put(id1036,"brake_temp_pct");
                fpi1.put(id1037,"battery_temp");
                fpi1.put(id1038,"battery_temp_pct");
                fpi1.put(id1039,"inverter_temp");
                fpi1.put(id1040,"inverter_temp_pct");
                fpi1.put(id1041,"cat_temp");
                fpi1.put(id5000,"analog");
                fpi1.put(id5001,"digital");
                fpi1.put(id5002,"frequency");
                fpi1.put(id5003,"temperature");
                fpi1.put(id5004,"acceleration");
                fpi1.put(id5005,"pressure");
                fpi1.put(id5006,"duration");
                fpi1.put(id5007,"distance_short");
                fpi1.put(id5008,"distance_medium");
                fpi1.put(id5009,"distance_long");
                fpi1.put(id5010,"angle");
                fpi1.put(id5011,"percent");
                fpi1.put(id5012,"voltage");
                fpi1.put(id5015,"current");
                fpi1.put(id5016,"power");
                fpi1.put(id5017,"torque");
                fpi1.put(id5018,"energy");
                fpi1.put(id10024,"rpm");
                fpi1.put(id10025,"throttle_pos");
                fpi1.put(id10026,"coolant_temp");
                fpi1.put(id10027,"manifold_pressure");
                fpi1.put(id10028,"timing_advance");
                fpi1.put(id10029,"intake_temp");
                fpi1.put(id10030,"airflow_rate");
                fpi1.put(id10031,"air_temp");
                fpi1.put(id10032,"engine_load");
                fpi1.put(id10033,"fuel_trim_short_b1");
                fpi1.put(id10034,"fuel_trim_long_b1");
                fpi1.put(id10035,"fuel_trim_short_b2");
                fpi1.put(id10036,"fuel_trim_long_b2");
                fpi1.put(id10037,"fuel_pressure");
                fpi1.put(id10038,"secondary_air_status");
                fpi1.put(id10039,"oxygen_sensors");
                fpi1.put(id10040,"vehicle_standards");
                fpi1.put(id10041,"oxygen_sensors_b");
                fpi1.put(id10042,"auxillary_input_status");
                fpi1.put(id10043,"run_time_since_start");
                fpi1.put(id10044,"oxygen_sensor_1_b1");
                fpi1.put(id10045,"oxygen_sensor_2_b1");
                fpi1.put(id10046,"oxygen_sensor_3_b1");
                fpi1.put(id10047,"oxygen_sensor_4_b1");
                fpi1.put(id10048,"oxygen_sensor_1_b2");
                fpi1.put(id10049,"oxygen_sensor_2_b2");
                fpi1.put(id10050,"oxygen_sensor_3_b2");
                fpi1.put(id10051,"oxygen_sensor_4_b2");
                fpi1.put(id10052,"distance_with_mil");
                fpi1.put(id10053,"fuel_rail_pressure");
                fpi1.put(id10054,"diesel_rail_pressure");
                fpi1.put(id10055,"commander_egr");
                fpi1.put(id10056,"egr_error");
                fpi1.put(id10057,"evoporative_purge");
                fpi1.put(id10058,"fuel_level");
                fpi1.put(id10059,"warm_ups_since_clear");
                fpi1.put(id10060,"distance_since_clear");
                fpi1.put(id10061,"evaporator_pressure");
                fpi1.put(id10062,"barometric_pressure");
                fpi1.put(id10063,"ecu_voltage");
                fpi1.put(id10064,"absolute_load");
                fpi1.put(id10065,"relative_throttle_pos");
                fpi1.put(id10066,"engine_oil_temp");
                fpi1.put(id10067,"relative_accelerator_pos");
                fpi1.put(id10068,"engine_fuel_rate");
                fpi1.put(id10069,"absolute_throttle_pos_b");
                fpi1.put(id10070,"absolute_throttle_pos_c");
                fpi1.put(id10071,"accelerator_pos");
                fpi1.put(id10072,"accelerator_pos_e");
                fpi1.put(id10073,"accelerator_pos_f");
                fpi1.put(id10074,"air_fuel_lambda");
                fpi1.put(id10075,"manifold_relative_pressure");
                fpi1.put(id10077,"ethanol_fuel_content");
                fpi1.put(id20002,"digital1");
                fpi1.put(id20003,"analog1");
                fpi1.put(id20004,"analog2");
                fpi1.put(id20005,"analog3");
                fpi1.put(id20006,"analog4");
                fpi1.put(id20007,"analog5");
                fpi1.put(id20010,"digital2");
                fpi1.put(id20011,"analog6");
                fpi1.put(id20012,"analog7");
                fpi1.put(id20013,"analog8");
                fpi1.put(id20014,"analog9");
                fpi1.put(id20015,"analog10");
                fpi1.put(id20016,"analog11");
                fpi1.put(id20017,"analog12");
                fpi1.put(id20018,"analog13");
                fpi1.put(id20019,"analog14");
                fpi1.put(id20020,"analog15");
                fpi1.put(id30001,"distance_direct");
                fpi1.put(id30002,"satellites");
                fpi1.put(id30003,"fix_type");
                fpi1.put(id30004,"coordinate_precision");
                fpi1.put(id30005,"altitude_precision");
                fpi1.put(id30006,"3d_precision");
                fpi1.put(id30007,"accuracy");
                fpi1.put(id32001,"comparison_lap_time");
                fpi1.put(id32002,"comparison_lap_number");
                fpi1.put(id32003,"previous_lap_time");
                fpi1.put(id32005,"previous_lap_number");
                fpi1.put(id32012,"lap_time");
                fpi1.put(id32013,"lap_distance");
                fpi1.put(id32014,"lap_number");
                fpi1.put(id32015,"sector_time");
                fpi1.put(id32016,"sector_distance");
                fpi1.put(id32024,"total_race_time");
                fpi1.put(id32025,"total_race_distance");
                fpi1.put(id32026,"best_lap_time");
                fpi1.put(id32027,"best_lap_number");
                fpi1.put(id32030,"lap_time_gain");
                fpi1.put(id1042,"battery_level");
                fpi1.put(id1043,"battery_voltage");
                fpi1.put(id52,"x_rotation");
                fpi1.put(id53,"y_rotation");
                fpi1.put(id54,"z_rotation");
                fpi1.put(id55,"drift_angle");
                // Inner table stored under outer key 0, mapping ids from 1 to 55 to short labels
                // such as "km/h", "%" or "bpm". Ids 20 and 30 both map to "deg", and lookup(0, 9)
                // yields "km/h".
                fpi.put(id1,"s");
                fpi.put(id2,"min");
                fpi.put(id3,"h");
                fpi.put(id5,"km");
                fpi.put(id6,"mi");
                fpi.put(id7,"m");
                fpi.put(id8,"ft");
                fpi.put(id9,"km/h");
                fpi.put(id10,"mph");
                fpi.put(id11,"kn");
                fpi.put(id12,"m/s");
                fpi.put(id13,"%");
                fpi.put(id14,".C");
                fpi.put(id15,".F");
                fpi.put(id16,"rpm");
                fpi.put(id17,"kPa");
                fpi.put(id18,"psi");
                fpi.put(id19,"bar");
                fpi.put(id20,"deg");
                fpi.put(id21,"g/s");
                fpi.put(id22,"V");
                fpi.put(id23,"DOP");
                fpi.put(id24,"sats");
                fpi.put(id25,"G");
                fpi.put(id26,"Hz");
                fpi.put(id27,"kB");
                fpi.put(id28,"MB");
                fpi.put(id29,"GB");
                fpi.put(id31,"m/s2");
                fpi.put(id32,"deg/s");
                fpi.put(id35,"l/h");
                fpi.put(id36,"s/km");
                fpi.put(id38,"s/mi");
                fpi.put(id37,"uT");
                fpi.put(id39,"fps");
                fpi.put(id41,"kbit/s");
                fpi.put(id42,"bpm");
                fpi.put(id30,"deg");
                fpi.put(id43,"in");
                fpi.put(id44,"mm");
                fpi.put(id45,"s/m");
                fpi.put(id46,"ms");
                fpi.put(id47,"l");
                fpi.put(id48,"g");
                fpi.put(id49,"kg");
                fpi.put(id50,"W");
                fpi.put(id52,"kW");
                fpi.put(id53,"kWh");
                fpi.put(id54,"Nm");
                fpi.put(id55,"A");
                // Inner table stored under outer key 6 with twelve entries whose ids skip 7 and 9
                // to 11, so lookup(6, 7) gives "" while lookup(6, 12) gives "canbus".
                fpn.put(id1,"gps");
                fpn.put(id2,"acc");
                fpn.put(id3,"gyro");
                fpn.put(id4,"data");
                fpn.put(id5,"obd");
                fpn.put(id6,"hrm");
                fpn.put(id8,"magn");
                fpn.put(id12,"canbus");
                fpn.put(id13,"wheel");
                fpn.put(id14,"baro");
                fpn.put(id15,"lap");
                fpn.put(id16,"calc");
                // Inner table stored under outer key 11. Key 0 is put as an int literal, which
                // boxes to an Integer equal by value to the others, and maps to the empty string,
                // so to a caller lookup(11, 0) looks the same as a miss.
                fpi2.put(0,"");
                fpi2.put(id1,"rear");
                fpi2.put(id2,"front");
                fpi2.put(id3,"rr");
                fpi2.put(id4,"rl");
                fpi2.put(id5,"fr");
                fpi2.put(id6,"fl");
                // The same id means something different under each outer key: id 1 gives
                // "timestamp" under 3, "s" under 0, "gps" under 6 and "rear" under 11. After these
                // four puts, size() returns 4.
                table.put(id3,fpi1);
                table.put(0,fpi);
                table.put(id6,fpn);
                table.put(id11,fpi2);
                return;
        }
        // Reached only for a kind other than 0 and 1, which leaves table null just as kind 0 does.
        return;
    }

    /**
     * When both arguments have non-empty tables, builds a new kind-0 map keyed by annotation type.
     * Otherwise it returns whichever argument has a non-empty table, preferring a, as the same
     * object rather than a copy. When both are null or empty the result is b itself, which may be
     * null. Every value of both tables is cast to Annotation, so a kind-1 map, whose values are
     * HashMaps, throws ClassCastException here.
     */
    public final static AnnotationMap merge(AnnotationMap a, AnnotationMap b) {
        if (a != null && a.table != null && !a.table.isEmpty() && b != null && b.table != null && !b.table.isEmpty()) {
            HashMap fpn = new HashMap();
            // b's entries go in first and a's afterwards, so for a type present in both the later
            // put keeps a's instance. For example, if each holds an annotation of type T, the
            // merged map holds a's.
            Iterator iterator = b.table.values().iterator();
            Iterator iterator1 = null;
            while (iterator.hasNext()) {
                Annotation annotation = (Annotation)iterator.next();
                // Keys come from annotationType() rather than from b's existing keys, so the
                // merged map is keyed by each annotation's own type whatever key it had before.
                fpn.put(annotation.annotationType(), annotation);
            }
            iterator1 = a.table.values().iterator();
            while (iterator1.hasNext()) {
                Annotation annotation1 = (Annotation)iterator1.next();
                fpn.put(annotation1.annotationType(), annotation1);
            }
            // The new object holds the collected HashMap directly and has kind 0.
            return new AnnotationMap(fpn);
        }
        if (a != null && a.table != null && !a.table.isEmpty()) {
            return a;
        }
        return b;
    }

    /**
     * Reads the inner table under outer key fpi1, then the string under inner key fpi2; both ints
     * are autoboxed to Integer to match the keys built by the kind-1 constructor. A missing outer
     * key, a missing inner key or a null value all give "" rather than null. For example,
     * lookup(11, 2) gives "front", and lookup(4, 1) gives "" because no inner table sits under 4.
     */
    public final String lookup(int fpi1, int fpi2) {
        String name = null;
        HashMap fpn = (HashMap)table.get(fpi1);
        if (fpn != null) {
            name = (String)fpn.get(fpi2);
        }
        return (name != null ? name : "");
    }

    @Override
    public final Annotation getAnnotation(Class type) {
        if (table == null) {
            return null;
        }
        return (Annotation)table.get(type);
    }

    @Override
    public final int size() {
        HashMap map = table;
        int i;
        if (map == null) {
            i = 0;
        } else {
            return map.size();
        }
        return i;
    }

    @Override
    public final String toString()
    {
        HashMap map;
        switch (kind) {
            default:
            break;
            case 0:
            map = this.table;
            if (map == null) {
                return "[null]";
            }
            return map.toString();
        }
        return super.toString();
    }
}
