/*
 * Plain holder with one public, mutable title that no constructor sets.
 */
package ui;

/**
 * One child row of the expandable-list demo.
 */
public class ChildItem {
    public String title;
}
