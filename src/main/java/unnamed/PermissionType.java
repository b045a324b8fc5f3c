/*
 * Names the runtime permissions the app handles, including Android, iOS photo and legacy Android
 * kinds.
 */
package unnamed;

public enum PermissionType {
  BackgroundLocation,
  Location,
  Camera,
  RecordAudio,
  AndroidPhoneState,
  AndroidNearbyDevices,
  IosPhotos,
  LegacyAndroidWriteExternalStorage,
  LegacyAndroidDevicesScan,
  PostNotifications;

  PermissionType() {
  }
}
