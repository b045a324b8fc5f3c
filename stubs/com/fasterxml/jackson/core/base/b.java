// Stand-in for Jackson Core parser base (obfuscated name b).
package com.fasterxml.jackson.core.base;

public abstract class b {
}
