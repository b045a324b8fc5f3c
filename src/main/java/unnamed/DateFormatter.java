/*
 * MediaFormatter with fixed US-locale formats: dates as day/month/four-digit year and times
 * through a second formatter. The version comes from the cache store's versionName at
 * construction, and the app name is a constant numeric string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter extends MediaFormatter {
	public final SimpleDateFormat dateFormat;
	public final String name;
	public final SimpleDateFormat timeFormat2;
	public final String key;
	public DateFormatter(final AppContainer app, final ChannelLabelTable labelTable, final AnnotationMap annotations) {
		super(labelTable, annotations);
		final CacheStore cacheStore = app.cacheStore;
		name = cacheStore.versionName;
		key = Integer.toString(280207);
		// SimpleDateFormat is not thread-safe, so concurrent formatDate calls on one instance need
		// outside locking.
		dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		timeFormat2 = new SimpleDateFormat("", Locale.US);
	}
	@Override
	public final String getAppName() {
		return key;
	}
	@Override
	public final String formatDate(final Date date) {
		return dateFormat.format(date);
	}
	@Override
	public final String formatTime(final Date date) {
		return timeFormat2.format(date);
	}
	/** The title of a channel id, as the CSV column header. */
	public final String channelLabel(final int channelId) {
		// Delegates to the inherited formatTitle.
		return formatTitle(channelId);
	}
	@Override
	public final String getVersion() {
		return name;
	}
}
