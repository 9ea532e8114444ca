// Stand-in for the document viewer library com.cherry.lib.doc (not on Maven Central): the engines
// a document can be opened with.
package com.cherry.lib.doc.bean;

public enum DocEngine {
    INTERNAL(1),
    MICROSOFT(2),
    XDOC(3),
    GOOGLE(4);

    private final int value;

    DocEngine(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
