package unnamed;

/**
 * What the app reports about the device and itself in a home call and a support dump.
 */
public final class DeviceInfo {
    public Long time;
    public String uid1;
    public String uid2;
    public String uid3;
    public String deviceOs;
    public String deviceOsVersionRelease;
    public int deviceOsVersionSdk;
    public String deviceManufacturer;
    public String deviceBrand;
    public String deviceModel;
    public String deviceProduct;
    public String deviceDisplayMetrics;
    public String deviceCpu;
    public String appPackageName;
    public String appVersionName;
    public int appVersionCode;
    public String loggedInEmail;
}
