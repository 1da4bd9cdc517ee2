/*
 * Formats library versions as space-separated "name/version" tokens. A fixed text is built once
 * from the constructor's set, and getSummary appends whatever the holder's live set contains at
 * the moment it is called.
 */
package app.tasks;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final VersionHolder store;
    public final String versionsText;

    /**
     * Tokens follow the set's iteration order, and a space goes only between tokens; for example
     * {a/1, b/2} gives "a/1 b/2" and an empty set gives "".
     */
    public static String joinVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getSummary() {
        String summary = this.versionsText;
        Set versionSet = this.store.getVersionSet();
        // An empty store returns the fixed text alone, with no trailing space appended.
        if (versionSet.isEmpty()) {
            return summary;
        }
        return summary + " " + joinVersions(versionSet);
    }

    /**
     * The holder must carry a HashSet target, because getSummary calls its getVersionSet.
     */
    public LibraryVersions(Set<LibraryVersion> set, VersionHolder holder) {
        this.versionsText = joinVersions(set);
        this.store = holder;
    }
}
