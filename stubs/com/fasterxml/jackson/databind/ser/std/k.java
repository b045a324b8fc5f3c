// Stand-in for Jackson Databind's primitive array serializer (obfuscated name k).
package com.fasterxml.jackson.databind.ser.std;

public final class k {
}
