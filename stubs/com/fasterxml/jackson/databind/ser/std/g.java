// Stand-in for Jackson Databind's number serializer (obfuscated name g).
package com.fasterxml.jackson.databind.ser.std;

public class g {
}
