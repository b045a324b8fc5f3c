/*
 * Tracks one JSON nesting level (parent, kind, position, current name and value) and hands out one
 * reusable child frame per level. When a Document context is attached, each child frame gets a
 * context from createChild, and setName asks it to reject duplicate field names.
 */
package unnamed;

public final class JsonWriterFrame extends JsonState
{

	public JsonWriterFrame(JsonWriterFrame jsonreadcontext, Document jsonparserbase,
			int type, int line, int column)
	{
		parent = jsonreadcontext;
		context = jsonparserbase;
		this.kind = type;
		this.line = line;
		this.column = column;
		// Starting at -1 lets the first hasMoreItems call move index to 0.
		index = -1;
	}


	/**
	 * Advances index and returns true from the second call on in a frame whose kind is not 0. An
	 * array frame gets false, true, true, and a kind-0 frame always gets false.
	 */
	public final boolean hasMoreItems()
	{
		int next = index + 1;
		index = next;
		if(kind != 0 && next > 0)
			return true;
		return false;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final Object getValue()
	{
		return value;
	}

	@Override
	public final JsonState getParent()
	{
		return parent;
	}

	public final void setName(String s)
	{
		try
		{
			// The name is stored before the duplicate check, so it stays set even when
			// ParseFailure is thrown.
			name = s;
			if(context != null)
			{
				Document noisycontext = context;
				if(noisycontext.isDuplicate(s))
					throw new ParseFailure(noisycontext.source instanceof JsonParser ? (JsonParser)noisycontext.source : null, StringUtils.concat("Duplicate field '", s, "'"), 1);
			}
		}
		catch(Throwable thrown)
		{
			// Rethrows the ParseFailure, or any other Throwable, unchanged and undeclared.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	@Override
	public final void setValue(Object obj)
	{
		value = obj;
	}

	public final JsonWriterFrame enterObject(int line, int column)
	{
		// Only one child is cached per frame, so entering a new object or array reuses and
		// overwrites the previous child, whose parent stays this frame; callers must be finished
		// with the old child first.
		JsonWriterFrame child = pooled;
		Document childNoisyContext;
		if(child == null)
		{
			childNoisyContext = context;
			return pooled = new JsonWriterFrame(this, childNoisyContext != null ? childNoisyContext.createChild() : null, 2, line, column);
		}
		child.kind = 2;
		child.index = -1;
		child.line = line;
		child.column = column;
		child.name = null;
		child.value = null;
		childNoisyContext = child.context;
		if(childNoisyContext != null)
		{
			// Clearing the child context's remembered names restarts duplicate detection for the
			// new object.
			childNoisyContext.firstName = null;
			childNoisyContext.secondName = null;
			childNoisyContext.seen = null;
		}
		return child;
	}

	public final JsonWriterFrame enterArray(int line, int column)
	{
		JsonWriterFrame child = pooled;
		Document childNoisyContext;
		if(child == null)
		{
			childNoisyContext = context;
			return pooled = new JsonWriterFrame(this, childNoisyContext != null ? childNoisyContext.createChild() : null, 1, line, column);
		}
		child.kind = 1;
		child.index = -1;
		child.line = line;
		child.column = column;
		child.name = null;
		child.value = null;
		childNoisyContext = child.context;
		if(childNoisyContext != null)
		{
			childNoisyContext.firstName = null;
			childNoisyContext.secondName = null;
			childNoisyContext.seen = null;
		}
		return child;
	}

	public final JsonWriterFrame parent;

	public final Document context;
	public int line;
	public int column;
	public String name;
	public Object value;
	public JsonWriterFrame pooled;

}
