/*
 * DialogDelegate step that loads startup data and hands failures to the startup sequence; pause
 * and start toggle pending. start either replays a stored error or subscribes to a single result,
 * taken from the local completion when the current session allows it and otherwise from an
 * authenticated request carrying device info. handleError advances the host's step, first clearing
 * the login on a 403 when the session is invalid.
 */
package unnamed;

public final class StartupLoader extends DialogDelegate {
	public final AppStartupState host;
	public boolean retryOnResume;
	public boolean pending;
	public Exception pendingError;
	public static final String tag;
	public ListenerRelease subscription;
	static {
		final int[] codes = {
		};
		final char[] chars = new char[codes.length / 2];
		int index = 0;
		while (index < chars.length) {
			final int offset = index * 2;
			chars[index] = (char) (codes[offset] * 97 + codes[offset + 1]);
			++index;
		}
		tag = new String(chars);
	}
	public StartupLoader(final AppStartupState host) {
		super(host, tag);
		this.host = host;
	}
	@Override
	public final void pause() {
		this.pending = true;
	}
	@Override
	public final void start() {
		this.pending = false;
		// A stored error is replayed once, with the flag cleared first, and no load starts on that
		// call.
		if (retryOnResume) {
			retryOnResume = false;
			this.handleError(pendingError);
			return;
		}
		// A non-null subscription keeps start from issuing a second request.
		if (subscription == null && isActive()) {
			final LayoutSettings startup = this.host.container.cameraController;
			final HexByteBuffer loadState = startup.session.current();
			final boolean loaded = true;
			AsyncResult result = null;
			select: {
				// The local path needs a valid state with bits 0x1 and 0x4 of position both clear;
				// e.g. position 2 qualifies, while position 5 goes to the network.
				if (loadState.isValid()) {
					if ((loadState.position & 0x1) == 0x0) {
						if ((loadState.position & 0x4) == 0x0) {
							result = startup.completion.complete(loaded);
							break select;
						}
					}
				}
				final NetworkClient api = this.host.container.networkClient;
				final DeviceInfo deviceInfo = api.buildDeviceInfo();
				final Class<TextInfo> clazz = TextInfo.class;
				final int[] codes = {
				};
				final char[] chars = new char[17];
				int index = 0;
				while (index < 17) {
					final int offset = index * 2;
					chars[index] = (char) (codes[offset] * 19 + codes[offset + 1]);
					++index;
				}
				result = api.postAuthenticated(false, clazz, new String(chars), deviceInfo, DeviceInfo.class).then(new SettingsMapper(startup, 1));
			}
			subscription = result.subscribe(new TaskCallback(this, 18));
		}
	}
	public final void handleError(final Exception error) {
		final AppStartupState startupSequence = this.host;
		final AppContainer appContainer = startupSequence.container;
		final boolean valid = appContainer.cameraController.session.current().isValid();
		if (!valid) {
			if ((error instanceof HttpStatusException) && ((HttpStatusException) error).statusCode == 403) {
				appContainer.loginManager.clear();
			}
			startupSequence.advanceStep();
			return;
		}
		startupSequence.advanceStep();
	}
}
