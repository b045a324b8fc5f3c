/*
 * Turns JSON text into a stream of tokens, reading a UTF-8 character reader one character at a
 * time. nextToken drives readToken, which skips whitespace and comments, tracks nesting in a chain
 * of JsonWriterFrame objects, and splits each object member into a FIELD_NAME token and a later
 * value token joined by the pending character. A string or number token leaves its text and parsed
 * value in text and number, where the accessor methods read it until the next token. read and peek
 * share a single lookahead character and keep the offset, line and column used for locations and
 * error messages. The ALLOW_ and AUTO_CLOSE_SOURCE switches are read from features, which stay 0
 * until constructParser sets them.
 */
package unnamed;

import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON from UTF-8 bytes, a stream or an array. constructParser sets the reader up with the
 * factory's switches, codec and name table, and returns it.
 */
public final class StreamParser extends com.fasterxml.jackson.core.base.b {
    /**
     * Supplies the managedResource flag that close checks and the contentReference put into every
     * location.
     */
    public final WriteContext context;
    public final Reader reader;
    /**
     * Bit set of parser switches, tested with ParserFeature.enabledIn.
     */
    public int features;
    public JsonNodeCodec codec;
    /**
     * When set, each field name passes through canonicalize before it is stored in the current
     * frame.
     */
    public NameCanonicalizer names;
    public SymbolCanonicalizer symbols;
    /**
     * Set once by close; after that read returns -1 without touching the reader.
     */
    public boolean closed;

    /**
     * The frame of the innermost open array or object; '[' and '{' push a child frame and the
     * matching close marker pops back to the parent.
     */
    private JsonWriterFrame parsingContext = new JsonWriterFrame(null, null, 0, 1, 0);
    /**
     * Raw text of the last string or number token; readToken clears it for every other token.
     */
    private String text;
    /**
     * -2 means empty; after a FIELD_NAME it holds the first non-whitespace character after the
     * colon, already consumed, from which the next call reads the value.
     */
    private int pending = -2;
    /**
     * One character peeked but not yet consumed, -2 when empty; -1 (end of input) stays here until
     * read takes it.
     */
    private int lookahead = -2;
    /**
     * 0 int, 1 long, 2 BigInteger, 4 double, as set by readNumber and nonFinite.
     */
    private int numberType;
    private Number number;
    /**
     * These three count only consumed characters, so a peeked character is counted once, when read
     * takes it.
     */
    private long charOffset;
    private int line = 1;
    private int column;
    /**
     * Start of the current token, recorded by markToken and reported by R.
     */
    private long tokenCharOffset;
    private int tokenLine = 1;
    private int tokenColumn;

    public StreamParser(WriteContext context, InputStream in) {
        this.context = context;
        // Bytes are decoded as UTF-8 no matter what encoding the input declares.
        this.reader = new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public StreamParser(WriteContext context, byte[] data, int length) {
        // Only the first length bytes of data are parsed.
        this(context, new ByteArrayInputStream(data, 0, length));
    }

    /**
     * Stores the switches and helpers and returns this same object; factoryFeatures is not kept.
     */
    public JsonParser constructParser(int features, JsonNodeCodec codec, NameCanonicalizer names, SymbolCanonicalizer symbols, int factoryFeatures) throws IOException {
        this.features = features;
        this.codec = codec;
        this.names = names;
        this.symbols = symbols;
        return this;
    }

    @Override
    public JsonToken nextToken() {
        try {
            return readToken();
        } catch (IOException e) {
            // nextToken declares no checked exception, so an IOException from the reader or from
            // fail leaves it unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    private JsonToken readToken() throws IOException {
        // The second half of an object member: the value begins with the character stored after
        // the colon.
        if (l == JsonToken.FIELD_NAME) {
            int c = pending;
            pending = -2;
            return l = readValue(c);
        }
        // Cleared so that accessors never see the value of an earlier token.
        text = null;
        number = null;
        int c = skipWhitespace();
        // End of input closes the parser and returns null; later calls return null too, as read
        // then yields -1.
        if (c < 0) {
            close();
            return l = null;
        }
        // Example: for input "  {", the brace is the third character read, so the token starts at
        // offset 2, column 3.
        markToken();
        if (c == ']' || c == '}') {
            boolean array = c == ']';
            // A ']' must end an array and a '}' an object, so "[1}" fails here.
            if (array ? !parsingContext.inArray() : !parsingContext.inObject()) {
                fail("Unexpected close marker '" + (char) c + "'");
            }
            parsingContext = (JsonWriterFrame) parsingContext.getParent();
            return l = array ? JsonToken.END_ARRAY : JsonToken.END_OBJECT;
        }
        // Once the frame reports more items, a comma must come first; the token start is marked
        // again at the character after it.
        if (parsingContext.hasMoreItems()) {
            if (c != ',') {
                fail("Unexpected character '" + (char) c + "': was expecting comma to separate entries");
            }
            c = skipWhitespace();
            markToken();
        }
        // In an array or at the top level the character starts a value directly.
        if (!parsingContext.inObject()) {
            return l = readValue(c);
        }
        if (c != '"') {
            fail("Unexpected character '" + (char) c + "': was expecting double-quote to start field name");
        }
        String name = readString();
        if (names != null) {
            name = names.canonicalize(name);
        }
        parsingContext.setName(name);
        if (skipWhitespace() != ':') {
            fail("Was expecting a colon to separate field name and value");
        }
        // The value's first character is read now but returned as a token on the next call.
        pending = skipWhitespace();
        return l = JsonToken.FIELD_NAME;
    }

    /**
     * Chooses the token from its first character, which the caller has already consumed.
     */
    private JsonToken readValue(int c) throws IOException {
        switch (c) {
            case '"':
                text = readString();
                return JsonToken.VALUE_STRING;
            case '[':
                parsingContext = parsingContext.enterArray(tokenLine, tokenColumn);
                return JsonToken.START_ARRAY;
            case '{':
                parsingContext = parsingContext.enterObject(tokenLine, tokenColumn);
                return JsonToken.START_OBJECT;
            case 't':
                readLiteral("true", c);
                return JsonToken.VALUE_TRUE;
            case 'f':
                readLiteral("false", c);
                return JsonToken.VALUE_FALSE;
            case 'n':
                readLiteral("null", c);
                return JsonToken.VALUE_NULL;
            // NaN and Infinity are accepted only with ALLOW_NON_NUMERIC_NUMBERS; a leading '-'
            // goes to readNumber instead.
            case 'N':
                readLiteral("NaN", c);
                return nonFinite(Double.NaN);
            case 'I':
                readLiteral("Infinity", c);
                return nonFinite(Double.POSITIVE_INFINITY);
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return readNumber(c);
                }
                // fail always throws, so the null is never returned.
                fail(c < 0 ? "Unexpected end-of-input: expected a value" : "Unexpected character '" + (char) c + "': expected a value");
                return null;
        }
    }

    private JsonToken nonFinite(double value) throws IOException {
        if (!ParserFeature.ALLOW_NON_NUMERIC_NUMBERS.enabledIn(features)) {
            fail("Non-standard token '" + value + "': enable ALLOW_NON_NUMERIC_NUMBERS to allow");
        }
        // Stored as a double; Double.toString gives the text "NaN" or "Infinity".
        numberType = 4;
        number = value;
        text = Double.toString(value);
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    private JsonToken readNumber(int first) throws IOException {
        StringBuilder builder = new StringBuilder();
        builder.append((char) first);
        boolean isFloat = false;
        int c;
        // Collects every character that may occur in a number without checking their order; "1-2"
        // is collected whole and then rejected by BigInteger.
        while ((c = peek()) >= 0 && ((c >= '0' && c <= '9') || c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-')) {
            read();
            // A decimal point or an exponent makes the value a double; anything else is parsed as
            // an integer.
            isFloat |= c == '.' || c == 'e' || c == 'E';
            builder.append((char) c);
        }
        text = builder.toString();
        try {
            if (isFloat) {
                numberType = 4;
                number = Double.parseDouble(text);
                return JsonToken.VALUE_NUMBER_FLOAT;
            }
            BigInteger value = new BigInteger(text);
            // bitLength leaves out the sign: 2147483647 (31 bits) and -2147483648 (31 bits) become
            // int, while 2147483648 (32 bits) becomes long.
            if (value.bitLength() < 32) {
                numberType = 0;
                number = value.intValue();
            } else if (value.bitLength() < 64) {
                numberType = 1;
                number = value.longValue();
            } else {
                // 64 bits or more, such as 9223372036854775808, stay a BigInteger.
                numberType = 2;
                number = value;
            }
        } catch (NumberFormatException e) {
            fail("Malformed numeric value '" + text + "'");
        }
        return JsonToken.VALUE_NUMBER_INT;
    }

    /**
     * Starts just after the opening quote and consumes through the closing quote.
     */
    private String readString() throws IOException {
        StringBuilder builder = new StringBuilder();
        while (true) {
            int c = read();
            if (c < 0) {
                fail("Unexpected end-of-input in a String value");
            }
            if (c == '"') {
                return builder.toString();
            }
            if (c == '\\') {
                int e = read();
                switch (e) {
                    case 'b':
                        builder.append('\b');
                        break;
                    case 't':
                        builder.append('\t');
                        break;
                    case 'n':
                        builder.append('\n');
                        break;
                    case 'f':
                        builder.append('\f');
                        break;
                    case 'r':
                        builder.append('\r');
                        break;
                    case '"':
                    case '/':
                    case '\\':
                        builder.append((char) e);
                        break;
                    case 'u':
                        int value = 0;
                        for (int i = 0; i < 4; i++) {
                            int digit = Character.digit(read(), 16);
                            if (digit < 0) {
                                fail("Expected a hex digit in a \\u escape");
                            }
                            value = (value << 4) | digit;
                        }
                        // Each escape yields one UTF-16 unit, so a surrogate pair needs two
                        // escapes in a row.
                        builder.append((char) value);
                        break;
                    default:
                        fail("Unrecognized character escape '\\" + (char) e + "'");
                }
            } else if (c < 32) {
                fail("Illegal unquoted character (" + c + "): has to be escaped in a String value");
            } else {
                builder.append((char) c);
            }
        }
    }

    /**
     * The first character has already been matched by readValue, so checking starts at index 1.
     */
    private void readLiteral(String literal, int first) throws IOException {
        for (int i = 1; i < literal.length(); i++) {
            if (read() != literal.charAt(i)) {
                fail("Unrecognized token: was expecting '" + literal + "'");
            }
        }
        // The next character is only peeked: "trueish" fails, while in "true," the comma stays
        // unread for the next token.
        int c = peek();
        if (c >= 0 && Character.isJavaIdentifierPart(c)) {
            fail("Unrecognized token starting with '" + literal + "'");
        }
    }

    private int skipWhitespace() throws IOException {
        while (true) {
            int c = read();
            // The byte order mark U+FEFF counts as whitespace wherever it appears.
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == 0xFEFF) {
                continue;
            }
            // Without ALLOW_COMMENTS a '/' is returned as is and fails later as an unexpected
            // character.
            if (c == '/' && ParserFeature.ALLOW_COMMENTS.enabledIn(features)) {
                skipComment();
                continue;
            }
            return c;
        }
    }

    private void skipComment() throws IOException {
        int c = read();
        if (c == '/') {
            while ((c = read()) >= 0 && c != '\n') {
            }
        } else if (c == '*') {
            int previous = 0;
            while ((c = read()) >= 0 && !(previous == '*' && c == '/')) {
                previous = c;
            }
        } else {
            fail("Unexpected character after '/': maybe a (non-standard) comment?");
        }
    }

    /**
     * The peeked character is not counted in offset, line or column until read consumes it.
     */
    private int peek() throws IOException {
        if (lookahead == -2) {
            lookahead = reader.read();
        }
        return lookahead;
    }

    private int read() throws IOException {
        int c;
        if (lookahead != -2) {
            c = lookahead;
            lookahead = -2;
        } else {
            c = closed ? -1 : reader.read();
        }
        // A newline moves to the next line and resets column, so column is the 1-based place of
        // the last character read on its line.
        if (c >= 0) {
            charOffset++;
            if (c == '\n') {
                line++;
                column = 0;
            } else {
                column++;
            }
        }
        return c;
    }

    private void markToken() {
        // Minus one because the token's first character has already been consumed.
        tokenCharOffset = charOffset - 1;
        tokenLine = line;
        tokenColumn = column;
    }

    private void fail(String message) throws IOException {
        // The position given is the current read position, which can lie past the token's start.
        throw new ParseFailure(this, message + " at line " + line + ", column " + column, 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public JsonParser skipChildren() {
        // Only a start token has children to skip; otherwise nothing is read.
        if (l != JsonToken.START_OBJECT && l != JsonToken.START_ARRAY) {
            return this;
        }
        // Counts open structures; it stops on the matching end token, which becomes the current
        // token, or at end of input.
        int open = 1;
        while (open > 0) {
            JsonToken token = nextToken();
            if (token == null) {
                break;
            }
            if (token.isStructStart()) {
                open++;
            } else if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                open--;
            }
        }
        return this;
    }

    /** Closes the input when the context manages it or AUTO_CLOSE_SOURCE is on. */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        // Otherwise the caller keeps the stream open; closed is set either way, so reading stops.
        if (context.managedResource || ParserFeature.AUTO_CLOSE_SOURCE.enabledIn(features)) {
            reader.close();
        }
    }

    private Number numeric() {
        // Only number tokens, NaN and Infinity included, set number; any other token makes every
        // numeric accessor fail.
        if (number == null) {
            throw sneakyThrow(new ParseFailure(this, "Current token (" + l + ") not numeric, can not use numeric value accessors", 1));
        }
        return number;
    }

    @Override
    public BigDecimal getDecimalValue() {
        // A double goes through Double.toString, so 0.1 gives the BigDecimal 0.1 and not its exact
        // binary expansion.
        return new BigDecimal(numberType == 4 ? Double.toString(numeric().doubleValue()) : numeric().toString());
    }

    @Override
    public double getDoubleValue() {
        return numeric().doubleValue();
    }

    @Override
    public Object getEmbeddedObject() {
        return null;
    }

    @Override
    public float getFloatValue() {
        return numeric().floatValue();
    }

    @Override
    public int getIntValue() {
        return numeric().intValue();
    }

    @Override
    public long getLongValue() {
        return numeric().longValue();
    }

    @Override
    public int G() {
        // numeric is called for its check: a non-number token throws instead of yielding a stale
        // type code.
        numeric();
        return numberType;
    }

    @Override
    public Number H() {
        return numeric();
    }

    @Override
    public Number I() {
        // Doubles are returned as BigDecimal, integers in the type they were parsed as.
        return numberType == 4 ? getDecimalValue() : numeric();
    }

    @Override
    public Object J() {
        return null;
    }

    @Override
    public JsonState K() {
        return parsingContext;
    }

    @Override
    public ParserFeatures L() {
        return new ParserFeatures(0);
    }

    @Override
    public short M() {
        return numeric().shortValue();
    }

    @Override
    public String N() {
        if (l == null) {
            return null;
        }
        if (l == JsonToken.FIELD_NAME) {
            return parsingContext.getName();
        }
        // Strings and numbers give their raw text; other tokens fall back to the token's own text.
        return text != null ? text : l.text;
    }

    @Override
    public char[] O() {
        String value = N();
        return value == null ? null : value.toCharArray();
    }

    @Override
    public int P() {
        String value = N();
        return value == null ? 0 : value.length();
    }

    @Override
    public int Q() {
        return 0;
    }

    @Override
    public Marker2 R() {
        return new Marker2(context.contentReference, -1L, tokenCharOffset, tokenLine, tokenColumn);
    }

    @Override
    public Object S() {
        return null;
    }

    /**
     * Coerces to int: a number truncated by intValue, true as 1, a string parsed as a double after
     * trimming and truncated (" 3.9 " gives 3), and anything else, unparseable strings included,
     * as 0.
     */
    @Override
    public int T() {
        if (number != null) {
            return number.intValue();
        }
        if (l == JsonToken.VALUE_TRUE) {
            return 1;
        }
        if (l == JsonToken.VALUE_STRING) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same coercion as T, widened to long.
     */
    @Override
    public long U() {
        if (number != null) {
            return number.longValue();
        }
        if (l == JsonToken.VALUE_TRUE) {
            return 1L;
        }
        if (l == JsonToken.VALUE_STRING) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Override
    public String V() {
        // Strings and field names give their text; null, a structure token or no token give null;
        // other scalars give their text from N.
        if (l == JsonToken.VALUE_STRING) {
            return text;
        }
        if (l == JsonToken.FIELD_NAME) {
            return parsingContext.getName();
        }
        if (l == null || l == JsonToken.VALUE_NULL || !l.isScalar) {
            return null;
        }
        return N();
    }

    @Override
    public boolean W() {
        return l != null;
    }

    @Override
    public boolean X(JsonToken t) {
        return l == t;
    }

    @Override
    public boolean Y() {
        return false;
    }

    @Override
    public boolean a0() {
        return l == JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public boolean b0() {
        return l == JsonToken.START_ARRAY;
    }

    @Override
    public boolean c0() {
        return l == JsonToken.START_OBJECT;
    }

    @Override
    public boolean d0() {
        // True only for a double that is NaN or infinite, as nonFinite produces.
        if (l != JsonToken.VALUE_NUMBER_FLOAT) {
            return false;
        }
        double value = numeric().doubleValue();
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    @Override
    public int h0(BinaryVariant variant, ByteBufferOutputStream out) throws IOException {
        // Decodes the current string as base64 through u, writes every byte and returns the count.
        byte[] bytes = u(variant);
        out.write(bytes, 0, bytes.length);
        return bytes.length;
    }

    @Override
    public boolean i0() {
        return false;
    }

    @Override
    public void j0(JsonNodeCodec codec) {
        this.codec = codec;
    }

    @Override
    public void k0(Object value) {
        // Attaches the value to the innermost frame.
        parsingContext.setValue(value);
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public void p() {
        // Clears the current token, so W reports false and s returns 0.
        l = null;
    }

    @Override
    public String q() {
        if (l == JsonToken.START_OBJECT || l == JsonToken.START_ARRAY) {
            // readValue has already pushed a new frame for a start token, so its name sits in the
            // parent: in {"a":[ the START_ARRAY gives "a".
            JsonState parent = parsingContext.getParent();
            return parent == null ? null : parent.getName();
        }
        return parsingContext.getName();
    }

    @Override
    public int s() {
        return l == null ? 0 : l.id;
    }

    @Override
    public BigInteger t() {
        Number value = numeric();
        // A BigInteger is returned as is, a double is truncated through its BigDecimal, and an int
        // or long is widened.
        return value instanceof BigInteger ? (BigInteger) value : numberType == 4 ? getDecimalValue().toBigInteger() : BigInteger.valueOf(value.longValue());
    }

    @Override
    public byte[] u(BinaryVariant variant) {
        if (l != JsonToken.VALUE_STRING) {
            throw sneakyThrow(new ParseFailure(this, "Current token (" + l + ") not VALUE_STRING, can not access as binary", 1));
        }
        try {
            // Decoding uses Base64.DEFAULT; the variant's name appears only in the failure
            // message.
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw sneakyThrow(new ParseFailure(this, "Failed to decode VALUE_STRING as base64 (" + variant.name + "): " + e.getMessage(), 1));
        }
    }

    @Override
    public boolean v() {
        if (l == JsonToken.VALUE_TRUE) {
            return true;
        }
        if (l == JsonToken.VALUE_FALSE) {
            return false;
        }
        throw sneakyThrow(new ParseFailure(this, "Current token (" + l + ") not of boolean type", 1));
    }

    @Override
    public byte w() {
        // Accepts -128 to 255 so unsigned byte values fit; 200 becomes (byte) -56.
        int value = getIntValue();
        if (value < -128 || value > 255) {
            throw sneakyThrow(new ParseFailure(this, "Numeric value (" + text + ") out of range of Java byte", 1));
        }
        return (byte) value;
    }

    @Override
    public JsonNodeCodec x() {
        return codec;
    }

    @Override
    public Marker2 y() {
        // The current read position, unlike R, which gives the start of the current token.
        return new Marker2(context.contentReference, -1L, charOffset, line, column);
    }

    @Override
    public String z() {
        return q();
    }
}
