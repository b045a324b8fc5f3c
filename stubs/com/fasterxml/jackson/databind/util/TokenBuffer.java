// Stand-in for Jackson Databind's TokenBuffer.
package com.fasterxml.jackson.databind.util;

public class TokenBuffer {
}
