// Stand-in for Jackson Databind's primitive array serializer (obfuscated name n).
package com.fasterxml.jackson.databind.ser.std;

public final class n {
}
