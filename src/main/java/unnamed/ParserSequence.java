/*
 * Joins several JsonParser instances into one token stream. nextToken reads from current and, when
 * that returns null, moves on through the parsers array, so their tokens appear back to back.
 * Almost every other method forwards to current, so values describe the parser that gave the
 * latest token. current is always parsers[index - 1]; of flattens a nested sequence through
 * collectParsers, and close walks current and every parser after it.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public final class ParserSequence extends JsonParser
{
    public final JsonParser[] parsers;
    public int index;
    public JsonParser current;
    /**
     * When true, the next nextToken returns current's token once instead of advancing.
     */
    public boolean hasPeeked;


    /**
     * An empty array throws ArrayIndexOutOfBoundsException at p[0]; index 1 names the next parser
     * to switch to.
     */
    public ParserSequence(JsonParser[] p)
    {
        super();
        current = p[0];
        parsers = p;
        hasPeeked = false;
        index = 1;
    }

    /**
     * Creates a sequence of the given parsers. If the second parser is itself a
     * <code>ParserSequence</code>, its remaining parsers are flattened into the new one.
     *
     * @param first First parser to use
     * @param second Second parser to use
     */
    public static ParserSequence of(JsonWriter2 first, JsonParser second)
    {
        if (!(second instanceof ParserSequence)) {
            return new ParserSequence(new JsonParser[] { first, second });
        }
        // Only the nested sequence's parsers from its current one onward are taken, so the ones it
        // has already used up are dropped.
        ArrayList<JsonParser> plist = new ArrayList<>();
        plist.add(first);
        if (second instanceof ParserSequence) {
            ((ParserSequence) second).collectParsers(plist);
        } else {
            plist.add(second);
        }
        return new ParserSequence(plist.toArray(new JsonParser[plist.size()]));
    }

    /**
     * This and the forwarding methods below answer for current, the parser that produced the
     * latest token, so their meaning changes after a switch.
     */
    @Override
    public final BigDecimal getDecimalValue()                  { return current.getDecimalValue();  }

    @Override
    public final double getDoubleValue()                       { return current.getDoubleValue();   }

    @Override
    public final Object getEmbeddedObject()
    { return current.getEmbeddedObject();  }

    @Override
    public final float getFloatValue()                         { return current.getFloatValue();    }

    @Override
    public final int getIntValue()                             { return current.getIntValue();      }

    @Override
    public final long getLongValue()                           { return current.getLongValue();     }

    @Override
    public final int G()                         { return current.G();   }

    @Override
    public final Number H()               { return current.H();        }

    @Override
    public final Number I()   { return current.I(); }

    @Override
    public final Object J()                 { return current.J();            }

    @Override
    public final JsonState K()                         { return current.K();                            }

    @Override
    public final ParserFeatures L()                                { return current.L();                 }

    @Override
    public final short M()                                           { return current.M();                 }

    @Override
    public final String N()                                      { return current.N();                  }

    @Override
    public final char[] O()                                   { return current.O(); }

    @Override
    public final int P()                               { return current.P();           }

    @Override
    public final int Q()                               { return current.Q(); }

    @Override
    public final Marker2 R()                                       { return current.R(); }

    @Override
    public final Object S()                                         { return current.S();  }

    @Override
    public final int T()                             { return current.T();       }

    @Override
    public final long U()                             { return current.U();     }

    @Override
    public final String V()                                   { return current.V(); }

    @Override
    public final boolean W()                                  { return current.W(); }

    @Override
    public final boolean X(JsonToken t)                               { return current.X(t); }

    @Override
    public final boolean Y()                                         { return current.Y();   }

    @Override
    public final boolean a0()                                       { return current.a0();  }

    @Override
    public final boolean b0()                                    { return current.b0();   }

    @Override
    public final boolean c0()                        { return current.c0();  }

    /**
     * Closes current, then switches to and closes each later parser, ending with index at
     * parsers.length. If a close throws, the exception propagates and the parsers after it stay
     * unclosed.
     */
    @Override
    public final void close() throws IOException {
        while (true) {
            current.close();
            if (index >= parsers.length) {
                return;
            }
            current = parsers[index++];
        }
    }

    @Override
    public final boolean d0()                        { return current.d0();  }

    @Override
    public final JsonToken nextToken()
    {
        if (current == null) { // sanity check
            return null;
        }
        // A pending peek returns the token current already holds and clears the flag, without
        // advancing.
        if (hasPeeked) {
            hasPeeked = false;
            return current.getCurrentToken();
        }
        JsonToken t = current.nextToken();
        // null means current is exhausted, and the loop also passes over any later parsers that
        // yield nothing. Example: with A exhausted, B empty and C holding tokens, one call moves
        // to B, gets null, moves to C and returns C's first token.
        if (t == null) { // no more tokens from current?
            // try next one, if any
            while (index < parsers.length) {
                current = parsers[index++];
                t = current.nextToken();
                if (t != null) {
                    return t;
                }
            }
            // Every parser is exhausted; current stays on the last one.
            return null;
        }
        return t;
    }

    @Override
    public final int h0(BinaryVariant b,
            ByteBufferOutputStream out) throws IOException  { return current.h0(b, out); }

    @Override
    public final boolean i0()
    { return current.i0(); }


    @Override
    public final void j0(JsonNodeCodec codec) {
        current.j0(codec);
    }

    @Override
    public final void k0(Object ob) { current.k0(ob); }

    /**
     * Counts depth through this.nextToken, so a structure split across parsers is still skipped as
     * a whole; a token with n set raises the depth and one with o set lowers it. Example: if the
     * next three tokens have n, o, o set in turn, open goes 1 to 2 to 1 to 0 and the method
     * returns. If current's token is neither START_OBJECT nor START_ARRAY, nothing is read, and
     * running out of tokens also returns.
     */
    @Override
    public final JsonParser skipChildren()
    {
        if (current.getCurrentToken() == JsonToken.START_OBJECT
                || current.getCurrentToken()  == JsonToken.START_ARRAY) {
            int open = 1;

            while (true) {
                JsonToken t = nextToken();
                if (t == null) {
                    return this;
                }
                if (t.n) {
                    ++open;
                } else if (t.o) {
                    if (--open == 0) {
                        return this;
                    }
                }
            }
        }
        return this;
    }

    @Override
    public final boolean n() { return current.n(); }

    @Override
    public final boolean o() { return current.o();  }

    @Override
    public final void p() { current.p();  }

    @Override
    public final String q() { return current.q();  }

    @Override
    public final JsonToken getCurrentToken() { return current.getCurrentToken(); }

    @Override
    public final int s() { return current.s();  }

    @Override
    public final BigInteger t() { return current.t(); }

    @Override
    public final byte[] u(BinaryVariant b) { return current.u(b); }

    @Override
    public final boolean v() { return current.v();  }

    @Override
    public final byte w() { return current.w();  }

    @Override
    public final JsonNodeCodec x() { return current.x(); }

    @Override
    public final Marker2 y() { return current.y(); }

    @Override
    public final String z(){ return current.z(); }

    /**
     * Adds the parsers from the current one onwards to the list, flattening
     * nested sequences.
     */
    public final void collectParsers(ArrayList<JsonParser> parsers) {
        // Starting at index - 1 keeps current, with its read position, and drops parsers already
        // passed.
        for (int i = index - 1, len = this.parsers.length; i < len; ++i) {
            JsonParser p = this.parsers[i];
            if (p instanceof ParserSequence) {
                ((ParserSequence) p).collectParsers(parsers);
            } else {
                parsers.add(p);
            }
        }
    }
}
