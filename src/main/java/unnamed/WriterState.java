/*
 * Tracks the nesting state of a JSON writer, one instance per level, linked to its parent and to
 * one reusable child. kind 1 marks an array, kind 2 an object, and any other value a root. index
 * counts values written, starting at -1. writeFieldName and writeValue return codes that tell the
 * caller what separator or error applies. An optional Document records field names to detect
 * duplicates.
 */
package unnamed;

public final class WriterState extends JsonState {
    public Document context;
    public final WriterState parent;
    /**
     * Cached child reused by every createChild call, so only one child per level is live at a
     * time.
     */
    public WriterState child;
    public String currentName;
    public Object currentValue;
    /**
     * True between accepting a field name and writing its value inside an object.
     */
    public boolean gotName;

    /**
     * index -1 means nothing has been written at this level yet.
     */
    public WriterState(int i, WriterState writerState, Document document) {
        this.kind = i;
        this.parent = writerState;
        this.context = document;
        this.index = -1;
    }

    public WriterState(int i, WriterState writerState, Document document, Object obj) {
        this.kind = i;
        this.parent = writerState;
        this.context = document;
        this.index = -1;
        this.currentValue = obj;
    }

    @Override
    public final String getCurrentName() {
        return this.currentName;
    }

    @Override
    public final Object getCurrentValue() {
        return this.currentValue;
    }

    @Override
    public final JsonState getParent() {
        return this.parent;
    }

    @Override
    public final void setCurrentValue(Object obj) {
        this.currentValue = obj;
    }

    /**
     * The first call creates the child, with context.child() when this level has a Document. Later
     * calls reset that same child to an empty array level and clear its Document's recorded names,
     * so nothing from the previous child remains.
     */
    public final WriterState createChildArrayContext() {
        WriterState writerState = this.child;
        if (writerState == null) {
            WriterState writerState2 = new WriterState(1, this, this.context != null ? this.context.child() : null);
            this.child = writerState2;
            return writerState2;
        }
        writerState.kind = 1;
        writerState.index = -1;
        writerState.currentName = null;
        writerState.gotName = false;
        writerState.currentValue = null;
        Document document = writerState.context;
        if (document != null) {
            document.firstName = null;
            document.secondName = null;
            document.seen = null;
        }
        return writerState;
    }

    /**
     * Same as the no-argument version, but the child starts with the given current value.
     */
    public final WriterState createChildArrayContext(Object obj) {
        WriterState writerState = this.child;
        if (writerState == null) {
            WriterState writerState2 = new WriterState(1, this, this.context != null ? this.context.child() : null, obj);
            this.child = writerState2;
            return writerState2;
        }
        writerState.kind = 1;
        writerState.index = -1;
        writerState.currentName = null;
        writerState.gotName = false;
        writerState.currentValue = obj;
        Document document = writerState.context;
        if (document != null) {
            document.firstName = null;
            document.secondName = null;
            document.seen = null;
        }
        return writerState;
    }

    /**
     * Like createChildArrayContext but sets kind 2, making the child an object level.
     */
    public final WriterState createChildObjectContext() {
        WriterState writerState = this.child;
        if (writerState == null) {
            WriterState writerState2 = new WriterState(2, this, this.context != null ? this.context.child() : null);
            this.child = writerState2;
            return writerState2;
        }
        writerState.kind = 2;
        writerState.index = -1;
        writerState.currentName = null;
        writerState.gotName = false;
        writerState.currentValue = null;
        Document document = writerState.context;
        if (document != null) {
            document.firstName = null;
            document.secondName = null;
            document.seen = null;
        }
        return writerState;
    }

    public final WriterState createChildObjectContext(Object obj) {
        WriterState writerState = this.child;
        if (writerState == null) {
            WriterState writerState2 = new WriterState(2, this, this.context != null ? this.context.child() : null, obj);
            this.child = writerState2;
            return writerState2;
        }
        writerState.kind = 2;
        writerState.index = -1;
        writerState.currentName = null;
        writerState.gotName = false;
        writerState.currentValue = obj;
        Document document = writerState.context;
        if (document != null) {
            document.firstName = null;
            document.secondName = null;
            document.seen = null;
        }
        return writerState;
    }

    /**
     * Returns 4 outside an object or when a name is pending without a value. Otherwise it records
     * the name and returns 0 for the first field and 1 after earlier fields. For example, index -1
     * gives 0, and after one value, index 0 gives 1.
     */
    public final int writeFieldName(String str) {
        try {
            if (this.kind == 2 && !this.gotName) {
                this.gotName = true;
                this.currentName = str;
                Document document = this.context;
                // A repeated name at this level throws GenerationException, passing the source
                // only when it is a BaseJsonGenerator.
                if (document != null && document.isDuplicate(str)) {
                    Object source = document.source;
                    throw new GenerationException(StringUtils.concat("Duplicate field '", str, "'"), source instanceof BaseJsonGenerator ? (BaseJsonGenerator) source : null);
                }
                if (this.index >= 0) {
                    return 1;
                }
                return 0;
            }
            return 4;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Object: returns 5 if no name is pending, otherwise consumes the name, advances index and
     * returns 2. Array: returns 0 for the first element and 1 for later ones. Root: returns 0 for
     * the first value and 3 afterwards. For example, a root at index -1 moves to 0 and returns 0,
     * and the next call moves to 1 and returns 3.
     */
    public final int writeValue() {
        int i = this.kind;
        if (i == 2) {
            if (!this.gotName) {
                return 5;
            }
            this.gotName = false;
            this.index++;
            return 2;
        }
        int i2 = this.index;
        if (i == 1) {
            this.index = i2 + 1;
            if (i2 >= 0) {
                return 1;
            }
        } else {
            this.index = i2 + 1;
            if (this.index != 0) {
                return 3;
            }
        }
        return 0;
    }

    // rethrows any throwable unchecked, so checked exceptions pass without a throws clause
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
