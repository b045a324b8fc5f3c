// Stand-in for Jackson Databind's StdSerializer (obfuscated name p).
package com.fasterxml.jackson.databind.ser.std;

public abstract class p {
}
