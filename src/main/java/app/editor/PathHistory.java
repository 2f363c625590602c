/*
 * Holds a stack of path strings, with the last one pushed on top.
 */
package app.editor;

import java.util.Stack;

public class PathHistory {

    public Stack<String> paths = new Stack<>();
}
