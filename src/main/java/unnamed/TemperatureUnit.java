/*
 * Declares two constants, Celsius and Fahrenheit, whose ordinals follow that order.
 */
package unnamed;

public enum TemperatureUnit {
    Celsius,
    Fahrenheit
}
