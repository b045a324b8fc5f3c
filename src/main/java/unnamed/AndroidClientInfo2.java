/*
 * Value type that pairs the fixed client type bx.ANDROID_FIREBASE with an AndroidClientInfo;
 * equality, hashing and the text form depend on the wrapped info.
 */
package unnamed;

public final class AndroidClientInfo2 extends cx {
	public final AndroidClientInfo androidClientInfo;
	public AndroidClientInfo2(final AndroidClientInfo androidClientInfo) {
		this.androidClientInfo = androidClientInfo;
	}
	@Override
	public final boolean equals(final Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof cx)) {
			final bx clientType = bx.ANDROID_FIREBASE;
			if (clientType.equals(clientType)) {
				final AndroidClientInfo b = ((AndroidClientInfo2)other).androidClientInfo;
				if (androidClientInfo.equals(b)) {
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public final int hashCode() {
		final bx a;
		// Multiply-xor hash: the type's hash is xored with 1000003 (0xF4243) and multiplied by
		// 1000003, then the product is xored with the info's hash.
		final int n = ((a = bx.ANDROID_FIREBASE).hashCode() ^ 0xF4243) * 1000003;
		return n ^ androidClientInfo.hashCode();
	}
	@Override
	public final String toString() {
		return "ClientInfo{clientType=" + bx.ANDROID_FIREBASE + ", androidClientInfo=" + androidClientInfo + "}";
	}
}
