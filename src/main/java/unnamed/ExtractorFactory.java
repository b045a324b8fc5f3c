/*
 * Implements ValueCallback and Marker, with behaviour chosen by an int kind. The IOException
 * constructor fixes kind to 14, which accept2 checks before setting lastDataType on its input.
 * loadExtractorConstructor loads a media3 extractor by reflection. Kind 24 gets the FLAC
 * constructor, or null when FlacLibrary.isAvailable does not return TRUE. Any other kind gets the
 * MIDI constructor. get ignores kind.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ExtractorFactory implements ValueCallback, Marker
{

	/**
	 * Always throws; the message is msg followed by obj's text, so obj "x" with msg "bad: " gives
	 * "bad: x".
	 */
	public static void throwWithMessage(Object obj, String msg)
	throws IOException
	{
		throw new IOException((new StringBuilder(msg)).append(obj).toString());
	}

	public ExtractorFactory(int kind)
	{
		this.kind = kind;
	}

	@Override
	public void accept2(Object extractorInput)
	{
		int kind = this.kind;
		MetricsReporter input = (MetricsReporter) extractorInput;
		input.getClass();
		// Kind 14 is the one created for an IOException.
		if(kind == 14)
			input.lastDataType = 1;
	}

	public Constructor loadExtractorConstructor()
	throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		int kind = this.kind;
		switch(kind)
		{
		case 24:
			if(Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)))
				return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
			return null;

		default:
			return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
		}
	}

	@Override
	public Object get()
	{
		byte[] bytes = new byte[12];
		SlotTable.RANDOM.nextBytes(bytes);
		// 12 random bytes become 16 URL-safe Base64 characters with no line wrap.
		return Base64.encodeToString(bytes, 10);
	}

	public ExtractorFactory(MediaFormat2 format, ImageRequest imagerequest, IOErrorInfo ioerrorinfo, IOException ioexception, boolean flag)
	{
		kind = 14;
	}

	public final int kind;
}
