// Stand-in for Jackson Databind's StdSerializer helpers.
package com.fasterxml.jackson.databind.ser.std;

public final class StdSerializer {
}
