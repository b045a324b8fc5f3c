/*
 * Protobuf-lite-style message with a status, a route and a one-of field holding either a video or
 * a summary. The static setters change an instance directly. Bit 0x1 of zzd marks the status as
 * set and bit 0x2 the route. zze records which one-of case zzf holds: 3 for video, 4 for summary,
 * 0 for none.
 */
package unnamed;

public final class ExportReport extends LiteMessage {
	private static final ExportReport DEFAULT_INSTANCE;
	private int zzd;
	private Object zzf;
	private int zzg;
	private int zzh;
	private int zze;

	static {
		// The default instance is created and registered here, and newBuilder and dynamicMethod
		// rely on it.
		LiteMessage.registerDefaultInstance(ExportReport.class, DEFAULT_INSTANCE = new ExportReport());
	}

	public ExportReport() {
		zze = 0;
	}

	public static void setStatus(final ExportReport instance, final int valueIn) {
		// Stores one less than the given value, so 1 is kept as 0.
		instance.zzg = valueIn - 1;
		instance.zzd |= 0x1;
	}

	public static DelegatingWrapper newBuilder() {
		return (DelegatingWrapper)ExportReport.DEFAULT_INSTANCE.createBuilder();
	}

	public static void setRoute(final ExportReport instance, final BillingBroadcastAction value) {
		instance.zzh = value.value;
		instance.zzd |= 0x2;
	}

	public static void setSummary(final ExportReport instance, final ProtoDefaultMessage value) {
		instance.zzf = value;
		instance.zze = 4;
	}

	public static void setVideo(final ExportReport instance, final LiteMessage value) {
		instance.zzf = value;
		instance.zze = 3;
	}

	@Override
	public final Object dynamicMethod(final int method) {
		// Dispatches on method minus one. 0 gives byte 1, 2 the message info, 3 a new instance, 4
		// a builder and 5 the default instance. Any other value throws NullPointerException.
		switch (method - 1) {
			default: {
				throw null;
			}
			case 0: {
				return (byte)1;
			}
			case 2: {
				return new RawMessageInfo(ExportReport.DEFAULT_INSTANCE,
						"",
						new Object[] { "", "", "", "", EnumVerifiers.STATUS, LiteMessage.class, LiteMessage.class, ProtoDefaultMessage.class, "", EnumVerifiers.ROUTE });
			}
			case 3: {
				return new ExportReport();
			}
			case 4: {
				return new DelegatingWrapper(ExportReport.DEFAULT_INSTANCE);
			}
			case 5: {
				return ExportReport.DEFAULT_INSTANCE;
			}
		}
	}

	public final ProtoDefaultMessage getSummary() {
		// Unless the one-of case is 4, the default summary is returned, so after setVideo this
		// reads as empty.
		return this.zze == 4 ? ((ProtoDefaultMessage)this.zzf) : ProtoDefaultMessage.getDefaultInstance();
	}
}
