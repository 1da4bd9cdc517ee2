/*
 * Receives a loaded list; the payments requests pass null to it when they fail.
 */
package app.loan;

import java.util.ArrayList;

public interface ListDataListener {
    void onListLoaded(ArrayList arrayList);
}
