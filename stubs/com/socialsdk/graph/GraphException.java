// Stand-in for the graph SDK's error type, unchecked as callers catch it around unchecked calls.
package com.socialsdk.graph;

public class GraphException extends RuntimeException {
    public GraphException(String message) {
        super(message);
    }
}
