/*
 * Runs a startup step that lets AppStartupState proceed when its integrity check passes. If the
 * check fails and the delegate is still active, it shows an OK dialog instead. The dialog's title
 * and message are built from byte arrays at run time, and the message ends with
 * AppStartupState.integrityFlags and ")". The label given to DialogDelegate is built once in the
 * static initializer.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class SendRequestTask extends DialogDelegate {
	public final AppStartupState host;
	public static final String encodedLabel;
	
	static {
		byte[] encoded={-89, -32, 71};
		byte[] decoded=new byte[3];
		// Each label byte is ((encoded[i] − 80·(i+1)) & 255) XOR 3, filled from the last index
		// down and read as UTF-8.
		for(int i=2; i>=0; i--) {
			decoded[i]=(byte)((byte)(encoded[i]-(i+1)*80 & 255) ^ 3);
		}
		encodedLabel=new String(decoded, StandardCharsets.UTF_8);
	}

	public SendRequestTask(AppStartupState host) {
		super(host, encodedLabel);
		this.host=host;
	}

	@Override
	public final void start() {
		AppStartupState appStartupState=this.host;
		// A passing check proceeds at once and shows no dialog.
		if(appStartupState.checkIntegrity()) {
			appStartupState.proceed();
			return;
		}
		
		// The cast throws ClassCastException if the callback is not a PresenterBase.
		PresenterBase presenterBase=(PresenterBase)appStartupState.callback;
		byte[] indices={121, 15, -33, 40, 37, -5, 36, 70, -108, 11, -5, 15, -57, 37, 96};
		int[] table={207, 107, 160, 0, 255, 218, 122, 126, 62, 140, 146, 105, 235, 20, 163, 97, 38, 106, 95, 8, 7, 52, 142, 9, 205, 206, 195, 24, 172, 245, 209, 165, 42, 170, 192, 237, 58, 101, 94, 231, 112, 251, 221, 102, 90, 10, 81, 3, 128, 2, 113, 147, 134, 252, 233, 125, 70, 202, 150, 186, 171, 77, 249, 229, 119, 51, 104, 197, 230, 18, 32, 161, 64, 36, 200, 236, 57, 228, 181, 31, 22, 46, 191, 246, 66, 198, 220, 193, 184, 242, 85, 188, 131, 23, 224, 29, 100, 73, 11, 153, 40, 175, 35, 26, 222, 13, 190, 238, 177, 156, 63, 87, 118, 43, 162, 91, 174, 30, 121, 219, 117, 84, 111, 4, 213, 132, 166, 141, 49, 108, 103, 21, 178, 16, 50, 227, 201, 254, 15, 78, 144, 168, 76, 232, 203, 151, 83, 75, 80, 212, 67, 96, 133, 143, 154, 159, 196, 248, 74, 71, 115, 253, 56, 124, 182, 86, 65, 247, 1, 211, 240, 138, 79, 189, 129, 244, 34, 139, 217, 33, 155, 99, 53, 239, 223, 48, 123, 5, 180, 234, 167, 6, 68, 243, 89, 241, 47, 185, 92, 116, 55, 215, 149, 183, 54, 17, 127, 157, 210, 204, 45, 176, 136, 226, 164, 130, 82, 158, 69, 173, 39, 179, 120, 109, 61, 216, 194, 98, 12, 214, 19, 137, 225, 59, 60, 44, 14, 28, 148, 250, 187, 169, 37, 152, 27, 145, 110, 135, 88, 72, 41, 114, 25, 208, 93, 199};
		byte[] decoded=new byte[15];
		int i=0;
		while(i<15) { decoded[i]=(byte)table[indices[i++] & 255]; }
		new String(decoded, StandardCharsets.UTF_8);
		// getClass throws NullPointerException when the callback is null.
		presenterBase.getClass();
		// When isActive() is false, the step neither proceeds nor shows a dialog.
		if(isActive()) {
			ActivityNavigator activityNavigator=appStartupState.dialogHolder;
			String title;
			{
				byte[] encodedTitle={95, -83, -56, -19, 4, 35, 66, 26, 118, -97, -97, -68, -32, -8, 25, 71, 99};
				byte[] titleBytes=new byte[17];
				for(int i2=0; i2<17; i2++) {
					// Title byte i is ((encodedTitle[i] − 29·(i+1)) & 255) XOR 18.
					int i3=(i2+1)*29;
					titleBytes[i2]=(byte)((encodedTitle[i2]-i3 & 255) ^ 18);
				}
				title=new String(titleBytes, StandardCharsets.UTF_8);
			}
			StringBuilder sb=new StringBuilder();
			String message;
			{
				byte[] encodedMessage={121, -63, 75, 118, -125, -16, -47, -29, -110, 101, -103, 55, 22, 70, 4, -79, 118, -38, 34, -126, 52, 47, -35, -34, -81, 17, 41, 35, -15, -71, 87, -40, 77, 81, -38, -45, -38, 113, 101, -83, -32, 25, 49, -99, 96, -54, 108, 30, -101, 93, -14, 85, -1, -107, -79, 53, -24, 88, 11, 109, 115};
				byte[] mask={48, -81, 56, 2, -30, -100, -67, -126, -26, 12, -10, 89, 54, 54, 101, -46, 29, -69, 69, -25, 20, 70, -82, -2, -52, 126, 91, 81, -124, -55, 35, -67, 41, 125, -6, -93, -74, 20, 4, -34, -123, 57, 67, -8, 77, -93, 2, 109, -17, 60, -98, 57, -47, -75, -103, 118, -121, 60, 110, 87, 83};
				byte[] messageBytes=new byte[61];
				// Each message byte is encodedMessage XOR mask at the same index.
				for(int i6=60; i6>=0; i6--) {
					messageBytes[i6]=(byte)(encodedMessage[i6] ^ mask[i6]);
				}
				message=StringUtils.appendAll(sb.append(new String(messageBytes, StandardCharsets.UTF_8)), AppStartupState.integrityFlags, ")");
			}
			// The dismiss listener receives this task and 0, and the last argument stays null.
			activityNavigator.showOkDialog(title, message, new DismissListener2(this, 0), null);
		}
	}
}
