// Stand-in for Jackson Databind's MapperConfigBase (obfuscated name b).
package com.fasterxml.jackson.databind.cfg;

public abstract class b extends a {
}
