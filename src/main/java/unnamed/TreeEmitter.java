/*
 * Writes a JSON tree of object and array nodes to a JsonGenerator. bindItem stores the binding
 * context, writes the root container's start token and hands its iterator to writeEntries.
 * writeEntries writes each field name or element and descends into nested containers by pushing
 * the current iterator onto an ObjectStack. Each container is closed when its iterator runs out.
 * Scalars at any depth serialize themselves with the stored context, so context must be set before
 * the walk begins.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TreeEmitter extends BaseHandler {
    public final SerializableValue source;
    public BindingSpec context;

    public TreeEmitter(SerializableValue source) {
        this.source = source;
    }

    @Override
    public final void bindItem(JsonGenerator generator, BindingSpec context) {
        this.context = context;
        SerializableValue source = this.source;
        if (source instanceof JsonObjectNode) {
            LinkedHashMap<String, JsonValue> members = ((JsonObjectNode) source).members;
            members.size();
            generator.writeStartObject(this);
            writeEntries(generator, new ObjectStack(7, false), members.entrySet().iterator());
        } else if (source instanceof JsonArrayNode) {
            source.size();
            generator.writeStartArray(this);
            writeEntries(generator, new ObjectStack(7, false), ((JsonArrayNode) source).items.iterator());
        } else {
            // A root that is neither an object nor an array is written in one call, with no stack.
            source.serialize(generator, context);
        }
    }

    // Walks nested containers without recursion, keeping the parent iterators on a stack.
    public final void writeEntries(JsonGenerator generator, ObjectStack stack, Iterator iterator) {
        while (true) {
            if (iterator.hasNext()) {
                Object entry = iterator.next();
                JsonValue node;
                // Object iterators yield map entries, so the field name is written before the
                // value; array iterators yield the nodes themselves.
                if (entry instanceof Map.Entry) {
                    Map.Entry<String, JsonValue> entryMap = (Map.Entry<String, JsonValue>) entry;
                    generator.writeFieldName(entryMap.getKey());
                    node = entryMap.getValue();
                } else {
                    node = (JsonValue) entry;
                }
                if (node instanceof JsonObjectNode) {
                    // Pushing the parent iterator before switching lets the walk resume after this
                    // child once the child closes.
                    stack.push(iterator);
                    LinkedHashMap<String, JsonValue> members = ((JsonObjectNode) node).members;
                    iterator = members.entrySet().iterator();
                    members.size();
                    generator.writeStartObject(node);
                } else if (node instanceof JsonArrayNode) {
                    stack.push(iterator);
                    iterator = ((JsonArrayNode) node).items.iterator();
                    node.size();
                    generator.writeStartArray(node);
                } else {
                    node.serialize(generator, this.context);
                }
            } else {
                // The end token follows the generator's own output context, so it matches the
                // innermost open container only while every start token has gone through this
                // generator.
                if (generator.getOutputContext().inArray()) {
                    generator.writeEndArray();
                } else {
                    generator.writeEndObject();
                }
                // Pops the parent iterator by hand; an empty stack means the root has just closed.
                // For {"a":[1]}: start object, name a, push, start array, write 1, end array, pop,
                // end object, return.
                int count = stack.count;
                if (count != 0) {
                    Iterator[] itArr = (Iterator[]) stack.elements;
                    int top = count - 1;
                    stack.count = top;
                    iterator = itArr[top];
                } else {
                    iterator = null;
                }
                if (iterator == null) {
                    return;
                }
            }
        }
    }
}
