// Stand-in for Jackson Core's ParserBase.
package com.fasterxml.jackson.core.base;

public abstract class ParserBase {
}
