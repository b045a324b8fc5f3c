/*
 * Binds one field of the owner's vehicleProfile to the ValueStack accessors, chosen by kind: 0 is
 * the version as text, 1 the label, 2 the enabled flag and 3 the state index. Each setter writes
 * its field and then calls saveProfile. A setter called for another kind does nothing, and getters
 * for other kinds fall back to the superclass.
 */
package unnamed;

public final class PropertyAccessor extends ValueStack {
	public final int kind;
	public final VehicleProfileScreen owner;

	public PropertyAccessor(VehicleProfileScreen owner, int type) {
		super(2);
		this.kind = type;
		this.owner = owner;
	}

	@Override
	public void setIndex(int index) {
		switch (this.kind) {
			case 3 -> {
				this.owner.vehicleProfile.state = index;
				this.owner.saveProfile();
			}
		}
	}

	@Override
	public int getIndex() {
		switch (this.kind) {
			case 3 -> {
				return this.owner.vehicleProfile.state;
			}
		}
		return super.getIndex();
	}

	@Override
	public void setLabel(String label) {
		switch (this.kind) {
			case 0 -> {
				// The parsed number is narrowed with an int cast before it is stored.
				this.owner.vehicleProfile.version = (int) BufferUtil.parseNumber(label);
				this.owner.saveProfile();
			}
			case 1 -> {
				this.owner.vehicleProfile.label = label;
				this.owner.saveProfile();
			}
		}
	}

	@Override
	public String getLabel() {
		return switch (this.kind) {
			case 0 -> FeatureRegistry.formatNumber(this.owner.vehicleProfile.version);
			case 1 -> this.owner.vehicleProfile.label;
			default -> super.getLabel();
		};
	}

	@Override
	public void setEnabled(boolean enabled) {
		switch (this.kind) {
			case 2 -> {
				this.owner.vehicleProfile.enabled = enabled;
				this.owner.saveProfile();
			}
		}
	}

	@Override
	public boolean isEnabled() {
		return switch (this.kind) {
			case 2 -> this.owner.vehicleProfile.enabled;
			default -> super.isEnabled();
		};
	}
}
