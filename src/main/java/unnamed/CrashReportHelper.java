package unnamed;

import android.content.SharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrashReportHelper implements SelectorTextProvider {

    public final AppContainer context;

    public CrashReportHelper(AppContainer context) {
        this.context = context;
    }

    public static String extractChangelog(String html, String currentVersion) {
        int start = html.indexOf("<b>Change log");
        if (start < 0) {
            start = html.indexOf("<strong>Change log");
        }
        if (start < 0) {
            start = html.indexOf("<b>\nChange log");
        }
        if (start < 0) {
            start = html.indexOf("<strong>\nChange log");
        }
        if (start < 0) {
            return "No changelog found";
        }
        int end = html.indexOf("Posted in", start);
        if (end < 0) {
            end = html.indexOf("<footer", start);
        }
        if (end < 0) {
            end = html.indexOf("<aside", start);
        }
        if (end < 0) {
            end = html.indexOf("entry-meta", start);
        }
        String section;
        if (end > 0) {
            section = html.substring(start, end);
        } else {
            section = html.substring(start);
        }

        // Strip the tags, turning bold ends, list items and line breaks into plain text layout
        StringBuilder text = new StringBuilder();
        StringBuilder tag = new StringBuilder();
        boolean inTag = false;
        for (int pos = 0; pos < section.length(); pos++) {
            char ch = section.charAt(pos);
            if (ch == '<') {
                tag.setLength(0);
                inTag = true;
            } else if (inTag && ch == '>') {
                String tagName = tag.toString().toLowerCase().trim();
                int space = tagName.indexOf(' ');
                if (space > 0) {
                    tagName = tagName.substring(0, space);
                }
                if (tagName.equals("/b") || tagName.equals("/strong")) {
                    text.append("\n\n");
                } else if (tagName.equals("li")) {
                    text.append("\u2022 ");
                } else if (tagName.equals("/li") || tagName.equals("/ul") || tagName.equals("/ol")) {
                    text.append('\n');
                } else if (tagName.equals("br") || tagName.equals("br/")) {
                    text.append('\n');
                }
                inTag = false;
            } else if (inTag) {
                tag.append(ch);
            } else {
                text.append(ch);
            }
        }

        String decoded = text.toString().replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'")
                .replace("&#8217;", "\u2019").replace("&#8216;", "\u2018").replace("&#8220;", "\u201c")
                .replace("&#8221;", "\u201d").replace("&#8211;", "\u2013").replace("&#8230;", "\u2026");
        Matcher entityMatcher = Pattern.compile("&#(\\d+);").matcher(decoded);
        StringBuffer buffer = new StringBuffer();
        while (entityMatcher.find()) {
            try {
                entityMatcher.appendReplacement(buffer,
                        Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(entityMatcher.group(1)))));
            } catch (NumberFormatException e) {
            }
        }
        entityMatcher.appendTail(buffer);

        // Each version entry is marked with a leading control character so the entries can be split apart
        String result = buffer.toString().replaceAll("Change log for LapMeter[^v]*v", "v").replaceAll(" for iOS\\s*", " ")
                .replaceAll(" for Android\\s*", " ").replaceAll(":\\s*\n", "\n").replaceAll("[ \t]+\n", "\n")
                .replaceAll("\n{2,}", "\n").trim().replaceAll("(?m)^(v\\d+\\.\\d+)", "\u0001$1")
                .replace("\n\u0001", "\n\n\u0001");

        // Keep only entries of the current or the previous major version that are not newer than the current version
        int[] current = parseVersion(currentVersion);
        if (current != null) {
            String[] entries = result.split("\n\n\u0001");
            for (int major = current[0]; major >= current[0] - 1 && major >= 0; major--) {
                StringBuilder selected = new StringBuilder();
                for (String entry : entries) {
                    if (entry.startsWith(String.valueOf('\u0001'))) {
                        entry = entry.substring(1);
                    }
                    Matcher versionMatcher = Pattern.compile("^v(\\d+\\.\\d+\\.\\d+)").matcher(entry);
                    if (versionMatcher.find()) {
                        int[] version = parseVersion(versionMatcher.group(1));
                        if (version != null && version[0] == major) {
                            int diff = 0;
                            for (int part = 0; part < 3; part++) {
                                if (version[part] != current[part]) {
                                    diff = version[part] - current[part];
                                    break;
                                }
                            }
                            if (diff <= 0) {
                                if (selected.length() > 0) {
                                    selected.append("\n\n");
                                }
                                selected.append('\u0001');
                                selected.append(entry);
                            }
                        }
                    }
                }
                if (selected.length() > 0) {
                    return selected.toString();
                }
            }
            return result;
        }
        return result;
    }

    public static int[] parseVersion(String version) {
        try {
            String[] parts = version.split("\\.");
            return new int[]{Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0,
                    parts.length > 2 ? Integer.parseInt(parts[2]) : 0};
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String formatLabel(DeviceSelector2 selector) {
        return this.context.fileStorage.formatStringArg(this.context.cacheStore.resources.formatValue(5, selector.value, 0), 5114);
    }

    @Override
    public String formatDescription(DeviceSelector2 selector) {
        return this.context.fileStorage.formatStringArg(this.context.cacheStore.getStatusText(selector.status), 5116) + " " + this.context.fileStorage.formatInt(5115);
    }

    public void saveCrashLog(Thread t, Throwable e) {
        StringWriter stringWriter = new StringWriter();
        stringWriter.append(DateFormat.getDateTimeInstance().format(new Date())).append("\n").append(t.toString()).append("\n");
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        String errorMsg = stringWriter.toString();
        InputContentHolder prefs = this.context.getPreferences("supportDumpManager");
        int nextLogNum = ((SharedPreferences) prefs.target).getInt("nextCrashLogId", 0);
        // Crash logs rotate over a fixed number of slots
        int totalLogs = 5;
        int nextLogNum2 = (nextLogNum + 1) % totalLogs;
        PrefsEditor editor = prefs.createEditor();
        Locale locale = Locale.US;
        editor.putString("crashLog" + nextLogNum, errorMsg);
        editor.putInt("nextCrashLogId", nextLogNum2);
        ((SharedPreferences.Editor) editor.editor).commit();
    }
}
