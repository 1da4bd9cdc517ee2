/*
 * Compares and hashes a work id together with its numeric state as one value, and prints the state
 * through FragmentUtils.stateName.
 */
package app.work;

import app.util.FragmentUtils;
import kotlin.jvm.internal.Intrinsics;

public final class IdAndState {
    public String workId;
    public int state;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IdAndState) {
                IdAndState idAndState = (IdAndState) obj;
                if (Intrinsics.areEqual(this.workId, idAndState.workId) && this.state == idAndState.state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls workId.hashCode() directly, so workId must be non-null here, even though equals
        // accepts two null ids as equal.
        return Integer.hashCode(this.state) + (this.workId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "IdAndState(id=" + this.workId + ", state=" + FragmentUtils.stateName(this.state) + ')';
    }
}
