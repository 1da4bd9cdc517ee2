/*
 * Callback that receives one loaded long value when its data is ready.
 */
package app.loan;

public interface LongDataListener {
    void onDataLoaded(long value);
}
