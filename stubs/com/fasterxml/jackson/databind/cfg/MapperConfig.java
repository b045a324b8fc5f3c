// Stand-in for Jackson Databind's MapperConfig.
package com.fasterxml.jackson.databind.cfg;

public abstract class MapperConfig {
}
