/*
 * Immutable value object holding twelve Android client details, one boxed Integer and eleven
 * Strings, all set once by the constructor and never changed afterwards. equals, hashCode and
 * toString each read the same twelve fields in declaration order. Two instances with equal fields
 * therefore compare equal, hash alike and print alike. Each of those methods calls a method on
 * every field, so all twelve fields must be non-null for them to work.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {

    public final Integer sdkVersion;

    public final String model;

    public final String hardware;

    public final String device;

    public final String product;

    public final String osBuild;

    public final String manufacturer;

    public final String fingerprint;

    public final String locale;

    public final String country;

    public final String mccMnc;

    public final String applicationBuild;

    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            ClientInfo clientInfo = (ClientInfo) obj;
            Integer num = this.sdkVersion;
            Integer num2 = ((AndroidClientInfo) clientInfo).sdkVersion;
            // Returns true only when all twelve fields match pairwise. The boxed sdkVersion is
            // compared by value with equals rather than by reference, so two distinct Integer
            // objects holding 30 still match.
            if (num.equals(num2) && this.model.equals(((AndroidClientInfo) clientInfo).model) && this.hardware.equals(((AndroidClientInfo) clientInfo).hardware) && this.device.equals(((AndroidClientInfo) clientInfo).device) && this.product.equals(((AndroidClientInfo) clientInfo).product) && this.osBuild.equals(((AndroidClientInfo) clientInfo).osBuild) && this.manufacturer.equals(((AndroidClientInfo) clientInfo).manufacturer) && this.fingerprint.equals(((AndroidClientInfo) clientInfo).fingerprint) && this.locale.equals(((AndroidClientInfo) clientInfo).locale) && this.country.equals(((AndroidClientInfo) clientInfo).country) && this.mccMnc.equals(((AndroidClientInfo) clientInfo).mccMnc) && this.applicationBuild.equals(((AndroidClientInfo) clientInfo).applicationBuild)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from h = (sdkVersion hash ^ 1000003) * 1000003, then for each later field XORs
        // its hash in and multiplies by 1000003 again. The last field is XORed without a final
        // multiply. The products wrap around in int arithmetic. For sdkVersion 1 the first step
        // gives 1 ^ 1000003 = 1000002 before the multiply.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // The builder, the last field and the closing brace are handed to PaintFactory.finish,
        // whose result is the returned string.
        return PaintFactory.finish(sb, this.applicationBuild, "}");
    }
}
