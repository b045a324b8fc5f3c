// Stand-in for Jackson Databind's primitive array serializer (obfuscated name j).
package com.fasterxml.jackson.databind.ser.std;

public final class j {
}
