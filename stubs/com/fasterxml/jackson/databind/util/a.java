// Stand-in for Jackson generator (obfuscated name a).
package com.fasterxml.jackson.databind.util;

public abstract class a {
}
