/*
 * Html.TagHandler that turns list and break tags into plain text: a newline after each closing ul
 * or br, and a newline, tab and bullet before each li.
 */
package com.velrinex.pec;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class UlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("ul") && !opening) output.append("\n");

        if(tag.equals("br") && !opening) {
            output.append("\n");
        }

        if (tag.equals("li") && opening) output.append("\n\t•");
    }
}
