/*
 * Both fields are public and start null; GroupAdapter reads children directly.
 */
package ui;

import java.util.List;

/**
 * One group of the expandable-list demo: its title and its child rows.
 */
public class DataListener {
    public String title;
    public List<ChildItem> children;
}
