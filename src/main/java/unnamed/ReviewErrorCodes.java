/*
 * Fills two static maps keyed by the review error codes -1, -2 and -100 when the class loads. One
 * map holds an explanatory message for each code and the other a constant-style name.
 */
package unnamed;

import java.util.HashMap;

public abstract class ReviewErrorCodes {
	public static final HashMap messages=new HashMap();
    public static final HashMap names=new HashMap();

	static {
		// putPair stores the -1 and -2 messages in one call, and -100 is added separately.
		StringUtils.putPair(ReviewErrorCodes.messages, -1, "The Play Store app is either not installed or not the official version.", -2, "Call first requestReviewFlow to get the ReviewInfo.");
		ReviewErrorCodes.messages.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
		ReviewErrorCodes.names.put(-1, "PLAY_STORE_NOT_FOUND");
		ReviewErrorCodes.names.put(-2, "INVALID_REQUEST");
		ReviewErrorCodes.names.put(-100, "INTERNAL_ERROR");
	}
}
