/*
 * Reads and writes objects as JSON and keeps two lookup tables. idIndex holds Track2 records by id
 * and serializers by class, and is passed to each JsonObjectWriter this class builds directly;
 * nameIndex holds Track2 records by name and deserializers by class. Reading opens a
 * CharacteristicHolder from a source, has the parser's codec build a tree, wraps the root in a
 * ValueHolder and hands it to a ValueReader. Writing looks up a JsonTypeAdapter for the requested
 * class and writes into a buffer or file, and the public read and write methods turn IOExceptions
 * into null, buffered bytes or a silent return.
 */
package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonStore {
    public final HashMap idIndex;
    public final HashMap nameIndex;

    public JsonStore(int kind) {

        // Every branch starts both indexes as empty maps, so the value of kind does not change the
        // result.
        switch(kind) {
            case 2:
                this.idIndex = new HashMap();
                this.nameIndex = new HashMap();
                break;
            case 3:
                this.idIndex = new HashMap();
                this.nameIndex = new HashMap();
                break;
            default:
                this.idIndex = new HashMap();
                this.nameIndex = new HashMap();
                break;
        }

    }

    // Builds reverse lookups (value to key) from tables 3 and 11.
    public JsonStore(AnnotationMap annotations) {
        this.idIndex = new HashMap<>();

        HashMap map = annotations.table;
        // Tables 3 and 11 must exist and be HashMaps, or the cast or iteration fails; when two
        // keys share a value, the one iterated later wins the reverse entry.
        Iterator iterator = ((HashMap)map.get(3)).entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.idIndex.put(entry.getValue(), entry.getKey());
        }

        this.nameIndex = new HashMap();
        iterator = ((HashMap)map.get(11)).entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.nameIndex.put(entry.getValue(), entry.getKey());
        }

    }

    /**
     * Only IOException becomes null; other exceptions from parsing still propagate.
     */
    public static Object parseOrNull(ParserSource parserSource, Class type) {
        try {
            return parseValue(parserSource, type);
        } catch (IOException e) {
            type.toString();
            e.toString();
            return null;
        }
    }

    /**
     * Each call gets a fresh list, which stays empty unless the root is a JSON array; in that case
     * element i is read as a TransferFile and added in index order.
     */
    public static ArrayList readList(ParserProvider provider) throws IOException {
        CharacteristicHolder holder_ = null;

        ArrayList result;
        try {
            result = new ArrayList();
            holder_ = provider.open();
            ValueReader deserializer = holder_.getDeserializer(TransferFile.class);
            JsonParser jsonParser =
                    (JsonParser) holder_.parser;
            JsonNodeCodec codec = jsonParser.x();
            // The tree is built by the codec, so a parser without one cannot proceed and fails at
            // once.
            if (codec == null) {
                throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
            }
            JsonNode root = codec.readNode((com.fasterxml.jackson.core.base.b) jsonParser);
            ValueHolder jpc = (root == null) ? null
                    : new ValueHolder(holder_, root);
            if (jpc != null && jpc.first instanceof JsonArrayNode) {
                for (int i = 0; i < ((JsonValue) jpc.first).size(); ++i) {
                    result.add(deserializer.readValue(jpc.getChild(i)));
                }
            }
            holder_.close();
        } catch (Throwable e) {
            if (holder_ != null) {
                try {
                    holder_.close();
                } catch (IOException e1) {
                    ;
                }
            }
            throw e;
        }

        try {
            holder_.close();
        } catch (IOException e) {
            ;
        }
        return result;
    }

    public static Object parseValue(ParserSource source, Class<?> type) throws IOException {
        CharacteristicHolder holder = null;
        Object result = null;

        try {
            holder = source.open();
            ValueReader deserializer = holder.getDeserializer(type);
            JsonParser jsonParser = (JsonParser) holder.parser;
            JsonNodeCodec codec = jsonParser.x();
            if (codec == null) {
                throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
            }
            JsonNode root = codec.readNode((com.fasterxml.jackson.core.base.b) jsonParser);
            ValueHolder jpc = root == null ? null : new ValueHolder(holder, root);
            // With no root node, nothing is deserialized and null is returned.
            if (jpc != null) {
                result = deserializer.readValue(jpc);
            }

            holder.close();
        } finally {
            if (holder != null) {
                try {
                    holder.close();
                } catch (IOException e) {
                    ;
                }
            }
        }

        return result;
    }

    /**
     * A record is always indexed by id, but by name only when it has one; a later record with the
     * same id or name replaces the earlier entry.
     */
    public void add(Track2 collection) {
        this.idIndex.put(collection.id, collection);
        String name = collection.name;
        if (name != null) {
            this.nameIndex.put(name, collection);
        }

    }

    /**
     * Deserializers share nameIndex and serializers share idIndex with the Track2 records, keyed
     * by Class rather than by name or id.
     */
    public void registerDeserializer(Class c, ValueReader deserializer) {
        this.nameIndex.put(c, deserializer);
    }

    public void registerSerializer(Class c, JsonTypeAdapter serializer) {
        this.idIndex.put(c, serializer);
    }

    public Object readFile(File file_, Class tClass) {
        return parseOrNull(new TaskDispatcher(this, 15, file_), tClass);
    }

    public Object readString(Class tClass, String json) {
        // A null string returns null without opening a parser.
        if (json == null) {
            return null;
        } else {
            return parseOrNull(new ParserProvider(this, json, 1), tClass);
        }
    }

    public Track2 get(long id) {
        return (Track2)this.idIndex.get(id);
    }

    public Track2 find(long id) {
        return get(id);
    }

    public Track2 findById(long id) {
        return get(id);
    }

    /**
     * Alias of readFile; the String overloads below all delegate to readString.
     */
    public Object read(File file_, Class tClass) {
        return readFile(file_, tClass);
    }

    public Object read(Class tClass, String json) {
        return readString(tClass, json);
    }

    public Object fromJson(Class tClass, String json) {
        return readString(tClass, json);
    }

    public Object deserialize(Class tClass, String json) {
        return readString(tClass, json);
    }

    /**
     * Mirrors add: the name entry is dropped only when the record has a name, whichever object
     * that name currently maps to.
     */
    public void remove(Track2 collection) {
        this.idIndex.remove(collection.id);
        String name = collection.name;
        if (name != null) {
            this.nameIndex.remove(name);
        }

    }

    public byte[] toBytes(Object object, Class c) {
        // 40960 is only the starting buffer size; the stream grows as needed.
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream(40960);
        JsonObjectWriter cache = null;

        try {
            try {
                cache = new JsonObjectWriter(this.idIndex, baos1);
                JsonTypeAdapter serializer = cache.getSerializer(c);
                // A null object skips writing, so the result holds only what close emits, if
                // anything.
                if (object != null) {
                    serializer.write(object, cache);
                }

                cache.close();
            } catch (Throwable e) {
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (IOException e1) {
                        ;
                    }
                }
                throw e;
            }
        } catch (IOException e) {
            c.toString();
            e.toString();
            return baos1.toByteArray();
        }

        try {
            cache.close();
        } catch (IOException e) {
            ;
        }

        return baos1.toByteArray();
    }

    public void writeFile(File file_, Object object, Class c) {
        JsonObjectWriter cache = null;

        try {
            try {
                cache = new JsonObjectWriter(this.idIndex, file_);
                JsonTypeAdapter serializer = cache.getSerializer(c);
                if (object != null) {
                    serializer.write(object, cache);
                }

                cache.close();
            } catch (Throwable e) {
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (IOException e1) {
                        ;
                    }
                }
                throw e;
            }
        } catch (IOException e) {
            c.toString();
            e.toString();
            return;
        }

        try {
            cache.close();
        } catch (IOException e) {
            ;
        }

    }

    public String toJson(Object object, Class c, boolean enable) {
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream(40960);
        // The writer comes from a TrackPlaylist factory that receives this store, the buffer and
        // the enable flag, unlike toBytes and writeFile, which build a JsonObjectWriter over
        // idIndex.
        TrackPlaylist factory = new TrackPlaylist(2, this, baos1, enable);
        JsonObjectWriter cache = null;

        try {
            try {
                cache = factory.createWriter();
                JsonTypeAdapter serializer = cache.getSerializer(c);
                if (object != null) {
                    serializer.write(object, cache);
                }

                cache.close();
            } catch (Throwable e) {
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (IOException e1) {
                        ;
                    }
                }
                throw e;
            }

            try {
                cache.close();
            } catch (IOException e) {
                ;
            }
        } catch (IOException e) {
            c.toString();
            e.toString();
        }

        // The buffer is decoded as UTF-8; Java platforms always support that charset, so the null
        // branch is not expected to run.
        try {
            return baos1.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
