package unnamed;

import java.util.Map;

/**
 * kind picks the sink. With 0, the result is a Map and host is stored under target. Any other
 * value sets host on the result through the ValueConverter target.
 */
public final class BoundCallback extends ReceiverBinding {
    public final int kind;
    public final Object target;

    public BoundCallback(ReceiverBinding receiverBinding, Object obj, Object obj2, int i) {
        super(receiverBinding, obj);
        this.kind = i;
        this.target = obj2;
    }

    @Override // unnamed.ReceiverBinding
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                Object obj2 = this.target;
                Object obj3 = this.host;
                map.put(obj2, obj3);
                return;
            default:
                ((ValueConverter) this.target).set(obj, this.host);
                return;
        }
    }
}
