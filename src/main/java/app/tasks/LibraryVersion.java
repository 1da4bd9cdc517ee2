/*
 * Immutable value that pairs a library name with its version string; it is compared and hashed on
 * both fields, so instances can serve as Set elements.
 */
package app.tasks;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Version must be non-null and a null throws NullPointerException("Null version");
        // libraryName is stored without a check.
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) obj;
        // Objects are equal only when both name and version match by equals.
        if (!(this.libraryName.equals(other.libraryName) && this.version.equals(other.version))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Name hash is XORed with 1000003 and multiplied by 1000003, then XORed with the version
        // hash; int overflow wraps. Both fields feed the hash, so equal objects get equal hashes.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return sb.append(this.version).append("}").toString();
    }
}
