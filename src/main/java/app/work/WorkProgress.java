package app.work;

import base.WorkData;
import checks.ArrayUtils;

/**
 * Holds the progress reported for one work spec.
 */
public final class WorkProgress {
    public final WorkData progress;
    public final String workSpecId;

    public WorkProgress(String workSpecId, WorkData progress) {
        // Both values are checked for null before either field is assigned.
        ArrayUtils.checkNotNull(workSpecId, "workSpecId");
        ArrayUtils.checkNotNull(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
