/*
 * Groups the files of one session. A file titled "-session.bin" carries the session info, and
 * files titled "-plots.bin" are also passed to the base reader. getState scores how well the
 * collected files fit. loadSession reads the first session file to get the start date, and
 * createSession passes that date to a native parser. loadSession must run before createSession for
 * the date to be included.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Session made of a "-session.bin" file and a "-plots.bin" file.
 */
public final class SessionArchive extends AbstractStreamReader
{
    public final ArrayList files;
    public Date sessionDate;

    public SessionArchive(AppContainer settings, File appHome)
    {
    	super(settings, appHome);
        this.files = new ArrayList();
    }

    @Override
    public final List getExtensions()
    {
        return Arrays.asList(new String[] { "*-session.bin", "*-plots.bin" });
    }

    @Override
    public final int getState(ArrayList targets)
    {
        // A session file sets 3, or 5 if a plots file was already seen, and a plots file works the
        // same way. Any other file, including a second session or plots file, sets 2 and is added
        // to targets. The last file decides the result: session then other gives 2, other then
        // session gives 3, and no files gives 1.
        int chances = 1;
        boolean isJSession = false;
        boolean isJPlots = false;
        for(Object f : files) {
            FileSourceBase file = (FileSourceBase)f;
            String title;
            if(!isJSession && (title = file.getTitle()) != null && title.endsWith("-session.bin")) {
                isJSession = true;
                chances = isJPlots ? 5 : 3;
            } else if(!isJPlots && (title = file.getTitle()) != null && title.endsWith("-plots.bin")) {
                isJPlots = true;
                chances = isJSession ? 5 : 3;
            } else {
            	chances = 2;
                if(targets != null)
                    targets.add(file);
            }
        }
        return chances;
    }

    @Override
    public final void addFile(FileSourceBase file)
    {
        files.add(file);
        String title = file.getTitle();
        // Every file is kept in files, but only plots files reach the base reader.
        if(title != null && title.endsWith("-plots.bin"))
            super.addFile(file);
    }

    @Override
    public final void loadSession(SessionInfo sessionInfo)
    {
        // Any exception while opening or reading is swallowed, leaving sessionDate unchanged.
        try {
            for(Object f : files) {
            	FileSourceBase file = (FileSourceBase) f;
            	String title = file.getTitle();
                if(title != null && title.endsWith("-session.bin")) {
                	FileInputStream osf = file.openStream();
                    try {
                        BufferUtil.readSession(osf, file.getTitle(), sessionInfo);
                    } finally {
                    	osf.close();
                    }
                    // Only the first session file is read; the method returns right after it.
                    sessionDate = sessionInfo.startDate;
                    return;
                }
            }
        } catch(Exception ignored) {}
    }

    @Override
    public final ChannelMap getChannelMap()
    {
        ChannelMap state = new ChannelMap(2);
        state.add(new DeviceSelector2(100, 501, 1, 0), 0);
        return state;
    }

    @Override
    public final DataParser createSession()
    {
        NativeHost parameters = new NativeHost();
        // Without a loaded date, key 12 is left out of the parser parameters.
        if(sessionDate != null) {
            parameters.putLong(12, sessionDate.getTime());
        }
        return ((JavaNativeApiFactory)appContainer.components.registry).createNativeParser(100, 8, parameters);
    }
}
