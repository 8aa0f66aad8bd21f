/*
 * Wrapper whose toString() returns, unchanged, the string passed to the constructor, including
 * null; nothing can change it afterwards.
 */
package be.velledex.animatednamescore.model;

import java.text.SimpleDateFormat;

public class DatedText {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private String text;

    public DatedText(String s) {
        text = s;
    }

    @Override
    public String toString() {
        return text;
    }

}
