// Stand-in for Jackson Databind's MapperConfig (obfuscated name a).
package com.fasterxml.jackson.databind.cfg;

public abstract class a {
}
