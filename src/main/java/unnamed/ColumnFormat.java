/*
 * Describes one logged value column: its owning writer, its identity fields, and a DecimalFormat
 * and sort key derived from the code through UnitConversions. getLabel builds the column label.
 * equals and hashCode use the same six fields, so the mutable lastSeen and format do not affect
 * identity.
 */
package unnamed;

import java.text.DecimalFormat;

public final class ColumnFormat {
	public final CsvLogWriter device;
	public final int pid;
	public final int unit;
	public final String name;
	public final int code, index;
	public final int type;
	public final int sortOrder;
	public final boolean hasSuffix;
	public int lastSeen;
	public DecimalFormat format;

	public ColumnFormat(CsvLogWriter device, int index, int unit, int pid, String name, int code, boolean hasSuffix) {
		this.device = device;
		this.index = index;
		format = null;

		this.pid = unit;
		this.unit = pid;
		this.name = name;
		this.code = code;
		this.type = UnitConversions.lookupCode(code);
		this.hasSuffix = hasSuffix;
		lastSeen = Integer.MAX_VALUE;
		DecimalFormat format;
		// the number pattern depends on the base type of the value
		switch (type & 0x7fff) {
			case 2, 3, 4:
				if (code == 5) {
					format = NumberFormats.newFormat("+#,##00000.00;-#");
				} else {
					format = NumberFormats.newFormat("#0000000.000");
				}
				break;
			case 5:
                format = NumberFormats.newFormat("#000.000");
                break;
			case 8:
				// In a DecimalFormat pattern each zero forces a digit, so "#00000" prints 42 as
				// 00042.
				format = NumberFormats.newFormat("#00000");
				break;
			case 11:
				if (code == 6) {
					format = NumberFormats.newFormat("#000.00");
				} else {
					format = NumberFormats.newFormat("+#,##000.000;-#");
				}
				break;
			case 15:
				format = NumberFormats.newFormat("#00.00");
				break;
			case 16:
				format = NumberFormats.newFormat("#000");
				break;
			case 21:
				if (code == 45) {
					format = NumberFormats.newFormat("+#,##00000.000000;-#");
				} else {
					format = NumberFormats.newFormat("+#,##0000.000000;-#");
				}
				break;
			case 24:
				format = NumberFormats.newFormat("#0");
				break;
			default:
				format = NumberFormats.newFormat("+#,##000.000;-#");
				break;
		}
		this.format = format;
		switch (type) {
			case 5:
				this.sortOrder = 9;
				break;
			case 17:
				this.sortOrder = 25;
				break;
			default:
				// Types whose low 15 bits equal 21 sort at 20 whatever their high bits are, while
				// cases 5 and 17 match only those exact values.
				this.sortOrder = (type & 0x7fff) == 21 ? 20 : UnitConversions.getFormatCode(type);
				break;
		}
	}

	@Override
	public final int hashCode() {
		int i = ColorUtil.mix(code);
		i = ColorUtil.mix(i ^ unit);
		i = ColorUtil.mix(i ^ pid);
		i = ColorUtil.mixString(i, name);
		i = ColorUtil.mix(i ^ PaintFactory.hashInt(index));
		return ColorUtil.mix(i ^ sortOrder);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof ColumnFormat)) {
				return false;
			} else {
				ColumnFormat dataFormat = (ColumnFormat)obj;
				if (dataFormat.unit == this.unit && dataFormat.pid == this.pid && StringUtil.compare(dataFormat.name, this.name) == 0 && dataFormat.code == this.code && dataFormat.index == this.index && dataFormat.sortOrder == this.sortOrder) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return true;
		}
	}

	public final String getLabel() {
		MediaFormatter formatter = this.device.converter;
		String name;
		String label = switch (code) {
			case 4 -> "velocity";
			case 5 -> "height";
			case 6 -> "heading";
			case 7 -> "latacc";
			case 8 -> "longacc";
			case 20 -> "time";
			case 30002 -> "sats";
			case 44 -> "lat";
			case 45 -> "long";
			default -> formatter.formatKey(code);
		};
		// Slashes, dots, commas, hyphens and spaces all become hyphens, so "fuel rate/h" becomes
		// "fuel-rate-h".
		name = label.replaceAll("[/.,\\- ]", "-");
		if (hasSuffix) {
			// The suffix is looked up by pid. A null result returns the plain name, otherwise the
			// result is name-suffix.
			String suffix = formatter.stringSource.lookup(6, pid);
			return suffix != null ? PaintFactory.concat(name, "-", suffix) : name;

		} else {
			return name;
		}
	}
}
