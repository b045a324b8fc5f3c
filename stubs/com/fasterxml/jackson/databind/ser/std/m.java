// Stand-in for Jackson Databind's primitive array serializer (obfuscated name m).
package com.fasterxml.jackson.databind.ser.std;

public final class m {
}
