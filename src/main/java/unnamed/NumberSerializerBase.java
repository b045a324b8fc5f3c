/*
 * Number serializer base that can switch to a string form for a given property.
 */
package unnamed;

import java.math.BigDecimal;

// 基类，用于表示以基础类型封装形式存在的数值的序列化器。
public abstract class NumberSerializerBase extends ToStringSerializerBase implements ContextualSerializer {

    public NumberSerializerBase(Class type) {
        super(type);
    }

    // 创建基于配置的上下文序列化器实例，可能将类型转换为字符串
    @Override
    public final SerializerBase createContextual(BindingSpec binding, ConfigProvider config) {
        Class cls = this.j;
        FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(binding, config, cls);
        if (format != null) {
            // A STRING shape selects g.n for BigDecimal and g.o for any other type. A null format,
            // or any other shape, returns this instance unchanged.
            switch (format.shape) {
                case STRING:
                    if (cls == BigDecimal.class) {
                        return com.fasterxml.jackson.databind.ser.std.g.n;
                    }
                    return com.fasterxml.jackson.databind.ser.std.g.o;
                default:
                    break;
            }
        }
        return this;
    }
}
