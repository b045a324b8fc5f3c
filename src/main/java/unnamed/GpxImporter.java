/*
 * Collects candidate files through addFile and classifies them in getState. extract parses the
 * first entry whose extension is GPX, in any letter case, with a SAX parser driving a
 * GpxTrackHandler. The stream being parsed stays in gpxStream so getProgress can report on it
 * during parsing. cancel only sets a flag that extract checks before each entry.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** GPX file import task. */
public final class GpxImporter extends AbstractImportTask {
  
  /**
   * Both extract and getState scan the entries in the order addFile received them.
   */
  public final ArrayList entries;
  public boolean cancelled;
  public CountingInputStream gpxStream;
  
  public GpxImporter(AppContainer appContainer, File file) {
    super(appContainer, file);
    entries = new ArrayList();
  }
  
  @Override
  public final List getExtensions() {
    return Arrays.asList(new String[] { ".GPX" });
  }
  
  @Override
  public final void cancel() {
    cancelled = true;
  }
  
  @Override
  public final void extract() throws IOException, ParserConfigurationException, SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(false);
    SAXParser parser = factory.newSAXParser();
    // Keep the parser from resolving external entities
    try {
      XMLReader reader = parser.getXMLReader();
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXException e) {
      // Not supported by this parser
    }
    
    // Only the first matching entry is parsed, because the loop returns after it; a cancel seen
    // before an entry skips it and every entry after it.
    int size = entries.size();
    int idx = 0;
    while (idx < size) {
      FileSourceBase entry = (FileSourceBase) entries.get(idx);
      idx++;
      if (cancelled) {
        break;
      }
      String ext = ThemeUtils.getExtension(entry.getTitle());
      if (ext != null && ext.toUpperCase().equals("GPX")) {
        try {
          // Wraps the entry in a 102400-byte buffer and gives the counting stream the entry size,
          // which getProgress relies on.
          gpxStream = new CountingInputStream(
              new BufferedInputStream(entry.openStream(), 102400), entry.getSize());
          GpxTrackHandler handler = new GpxTrackHandler(this);
          parser.parse(gpxStream, handler);
        } finally {
          // The stream is closed even when parsing throws; clearing the field afterwards makes
          // getProgress return 0 again.
          InputStream stream = gpxStream;
          if (stream != null) {
            try {
              stream.close();
            } catch (IOException e) {
            }
          }
          gpxStream = null;
        }
        return;
      }
    }
  }
  
  @Override
  public final float getProgress() {
    if (gpxStream != null) {
      return gpxStream.getProgress();
    }
    return 0.0f;
  }
  
  /**
   * The last entry visited decides the result: 1 for no entries, 5 when that entry is the first
   * GPX file, otherwise 2. So [a.gpx] gives 5, [a.gpx, b.txt] gives 2 and [b.txt, a.gpx] gives 5.
   * Every entry except the first GPX file goes into fileList when one is passed.
   */
  @Override
  public final int getState(ArrayList fileList) {
    boolean foundGpx = false;
    int matchType = 1;
    
    int size = entries.size();
    int idx = 0;
    while (idx < size) {
      FileSourceBase entry = (FileSourceBase) entries.get(idx);
      idx++;
      String ext = ThemeUtils.getExtension(entry.getTitle());
      if (ext != null && ext.toUpperCase().equals("GPX")) {
        if (!foundGpx) {
          matchType = 5;
          foundGpx = true;
          // continue skips the assignment of 2 below, so only the first GPX file can leave the
          // result at 5.
          continue;
        } else {
          if (fileList != null) {
            fileList.add(entry);
          }
        }
      } else if (fileList != null) {
        fileList.add(entry);
      }
      matchType = 2;
    }
    
    return matchType;
  }
  
  @Override
  public final void addFile(FileSourceBase file) {
    entries.add(file);
  }
  
  @Override
  public final ChannelMap getChannelMap() {
    ChannelMap config = new ChannelMap(2);
    config.add(new DeviceSelector2(100, 502, 1, 0), 0);
    return config;
  }
}
