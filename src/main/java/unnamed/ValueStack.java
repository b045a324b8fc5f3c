/*
 * Gives every operation of AnnotationIntrospector2, plus a set of its own, a body that throws
 * UnsupportedOperationException naming the runtime class. A subclass therefore overrides only what
 * it supports, and a call to anything else fails at once. The three constructors pass their
 * argument to the matching super constructor, and listeners is the only state added here.
 */
package unnamed;

/**
 * The base the value holders, track settings, label tables and memory accessors share. Each kind
 * overrides the operations it supports; the rest refuse.
 */
public abstract class ValueStack extends AnnotationIntrospector2 {
    /** The layers told when this source's trace data loads. */
    public final ListenerRegistry listeners = new ListenerRegistry();

    public ValueStack(Object value) {
        super(value);
    }

    public ValueStack(AnnotationIntrospector2 other) {
        super(other);
    }

    public ValueStack(int kind) {
        super(kind);
    }

    /**
     * Built fresh on each call and thrown by the caller. The message is the concrete subclass
     * name, not ValueStack.
     */
    private UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException(getClass().getName());
    }

    @Override
    public int getKind() {
        throw unsupported();
    }

    @Override
    public Conversion getConversion(int index) {
        throw unsupported();
    }

    @Override
    public boolean isSigned() {
        throw unsupported();
    }

    @Override
    public boolean isReadOnly() {
        throw unsupported();
    }

    @Override
    public Descriptor getDescriptor() {
        throw unsupported();
    }

    @Override
    public Registry getRegistry() {
        throw unsupported();
    }

    @Override
    public Schema getSchema() {
        throw unsupported();
    }

    @Override
    public int indexOf(String name) {
        throw unsupported();
    }

    @Override
    public void setName(String value) {
        throw unsupported();
    }

    @Override
    public double getScale() {
        throw unsupported();
    }

    @Override
    public double getOffset() {
        throw unsupported();
    }

    /**
     * The getters take the offset first and the target second, while the put methods take the
     * target first; keep this order when overriding.
     */
    @Override
    public double getDouble(long offset, Object target) {
        throw unsupported();
    }

    @Override
    public float getFloat(long offset, Object target) {
        throw unsupported();
    }

    @Override
    public String formatString(String format, int id, int index) {
        throw unsupported();
    }

    @Override
    public String formatValue(int type, int sequence, int index) {
        throw unsupported();
    }

    @Override
    public String formatPattern(String pattern, int sequence, int index) {
        throw unsupported();
    }

    @Override
    public void putBoolean(Object target, long offset, boolean value) {
        throw unsupported();
    }

    @Override
    public void putByte(Object target, long offset, byte value) {
        throw unsupported();
    }

    @Override
    public void putDouble(Object target, long offset, double value) {
        throw unsupported();
    }

    @Override
    public void putFloat(Object target, long offset, float value) {
        throw unsupported();
    }

    @Override
    public boolean getBoolean(long offset, Object target) {
        throw unsupported();
    }

    public void onFinish() {
        throw unsupported();
    }

    public boolean isAsync() {
        throw unsupported();
    }

    public boolean isTracking() {
        throw unsupported();
    }

    public TaggedHolder getRenderer() {
        throw unsupported();
    }

    public Recorder getRecorder() {
        throw unsupported();
    }

    public int findHandle(String name) {
        throw unsupported();
    }

    public RaceSession getSession() {
        throw unsupported();
    }

    public Conversion getComponent(int index) {
        throw unsupported();
    }

    public int getSize() {
        throw unsupported();
    }

    /** The running statistics of the values this source holds. */
    public TaggedHolder getStats() {
        throw unsupported();
    }

    /** The text with the id, for the kinds that hold texts. */
    public String getString(int id) {
        throw unsupported();
    }

    /**
     * getText and getName refuse by default, as getString does; a kind that holds texts overrides
     * the ones it answers.
     */
    public String getText(int id, int variant) {
        throw unsupported();
    }

    public String getName(int kind, int id, int variant) {
        throw unsupported();
    }
}
