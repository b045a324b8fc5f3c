// Stand-in for Jackson Databind's StdDeserializer (obfuscated name s).
package com.fasterxml.jackson.databind.deser.std;

public abstract class s {
}
